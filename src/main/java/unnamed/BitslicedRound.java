/*
 * Advances a shared CipherState through one fixed network of bitwise AND, OR, XOR and AND-NOT
 * steps over its word fields, with no branches. The class holds only a reference to that state.
 * transform reads and rewrites many fields in place. Some fields serve as scratch, and others have
 * a value XORed into themselves, so every call moves the state forward and a second call does not
 * undo the first. Only bitwise operators appear, so each bit position of every word is computed
 * independently, whatever the width of the fields. The order of statements is the whole algorithm:
 * each step sees the values left by all the steps above it.
 */
package unnamed;

/**
 * Takes its data from the CipherState rather than from the arrays handed to transform, so the
 * result of a call depends only on the state object's fields at the moment of the call.
 */
final class BitslicedRound implements BlockProcessor
{
    /**
     * The only field. It refers to a CipherState created elsewhere, so every write made by
     * transform is seen by any other holder of the same object, and two instances built on one
     * state work on the same words.
     */
    private CipherState state;

    /**
     * Java assigns the reference here, not a copy of the object. If the state is null, the first
     * field access in transform throws NullPointerException.
     */
    private BitslicedRound(CipherState cipherState)
    {
        state = cipherState;
    }

    /**
     * Hands the state to the private constructor, so the reference is assigned in one place only.
     */
    BitslicedRound(CipherState cipherState, byte marker)
    {
        this(cipherState);
    }

    // Bitsliced boolean network over the shared state words; the buffers are not read or written here.
    @Override
    public final void transform(byte[] input, byte[] output)
    {
        // bq and then z are XORed into ce, and the step after them reads the new ce, so reordering
        // these lines changes bS. Throughout the method, a step of the form x = y ^ x keeps x's
        // old contents mixed in, while x = y & z or x = y | z discards them.
        state.ce = state.bq ^ state.ce;
            state.ce = state.ce ^ state.z;
                state.bS = state.ce ^ state.bS;
                // br absorbs z and then bU before bU is overwritten. bU's old value must be read
                // here first, because the next step replaces it with b ^ ad.
                state.br = state.z & state.br;
                state.br = state.bU ^ state.br;
                // From here bU holds b ^ ad. Every later read of bU in this stretch sees that mix
                // until bU is reassigned from aN & ~al.
                state.bU = state.b ^ state.ad;
                state.ce = state.bU ^ state.N;

                // bq is used as scratch. N | bU XORed with bU leaves N & ~bU in each bit: N=1,
                // bU=0 gives 1, and N=1, bU=1 gives 1 ^ 1 = 0. That result is then folded into av.
                state.bq = state.N | state.bU;
                    state.bq = state.bU ^ state.bq;
                    state.av = state.bq ^ state.av;
                // N | bU is built again because the previous scratch value in bq was replaced. The
                // AND-NOT with al clears every bit where al is set before bZ and bP absorb the
                // result.
                state.bq = state.N | state.bU;
                    state.bq = state.bq & ~state.al;
                    state.bq = state.bZ ^ state.bq;
                    state.bP = state.bq ^ state.bP;
                // This chain ends in bq, which is not read again until it is XORed into bI further
                // down. The intermediate values pass through a state field but matter only to this
                // chain.
                state.bq = state.b & ~state.N;
                    state.bq = state.ad ^ state.bq;
                    state.bq = state.al | state.bq;
                    state.bq = state.bI ^ state.bq;
                    state.bq = state.V | state.bq;
                    state.bq = state.av ^ state.bq;
                // The previous av was already consumed by the XOR into bq just above, so replacing
                // it with b ^ r loses nothing this chain needs.
                state.av = state.b ^ state.r;
                state.av = state.av & state.z;
                state.av = state.bR ^ state.av;
                state.av = state.al & ~state.av;
                state.av = state.br ^ state.av;
                // aV absorbs the new av, and then A absorbs aV. The two steps after that split the
                // updated A against Q: aV keeps A & ~Q and av keeps Q | A.
                state.aV = state.av ^ state.aV;
                state.A = state.aV ^ state.A;
                state.aV = state.A & ~state.Q;
                state.av = state.Q | state.A;
                // bR = ad & b is a common factor read by the bI, bF and aN chains and later by an
                // AND-NOT on ad. It must stay unchanged until all of those have read it.
                state.bR = state.ad & state.b;
                state.bI = state.bR & state.al;
                    state.bI = state.bL ^ state.bI;
                    state.bI = state.bI & ~state.V;
                state.bF = state.bR ^ state.bF;
                    state.as = state.bF ^ state.as;
                    state.as = state.V | state.as;
                state.bF = state.bR & ~state.N;
                    state.bF = state.bU ^ state.bF;
                    state.bF = state.al | state.bF;
                    state.bF = state.ce ^ state.bF;
                state.aH = state.bF ^ state.aH;
                state.aH = state.aH | state.F;
                state.aH = state.au ^ state.aH;
                state.ag = state.aH ^ state.ag;
                state.aH = state.Q & ~state.ag;
                state.au = state.A & ~state.ag;
                state.bF = state.N | state.bR;
                state.bF = state.aN ^ state.bF;
                // These two steps leave aN = bR & N in each bit. With bR=1, N=1: bR & ~N is 0, and
                // 1 ^ 0 = 1. With bR=1, N=0: the first step gives 1, and 1 ^ 1 = 0.
                state.aN = state.bR & ~state.N;
                state.aN = state.bR ^ state.aN;
                state.bU = state.aN & ~state.al;
                    state.bU = state.aL ^ state.bU;
                state.bI = state.bU ^ state.bI;
                    state.bI = state.bI | state.F;
                    state.bI = state.bq ^ state.bI;
                    state.ai = state.bI ^ state.ai;
                // From here the freshly updated ai is combined with g, M and o in many short
                // chains. Several results (bU, bL, bh, be, cd) are read only after E is formed
                // further down, where they are merged with E.
                state.bI = state.g & state.ai;
                state.bq = state.g & ~state.ai;
                    state.bq = state.bq & state.o;
                    state.bq = state.ai ^ state.bq;
                    state.bh = state.ai ^ state.bh;
                // aL and bU both get g & bU. aL keeps that product, while bU is changed in the
                // next steps, so the separate copy is needed.
                state.bU = state.ai & ~state.M;
                    state.aL = state.g & state.bU;
                    state.bU = state.g & state.bU;
                    state.bU = state.ai ^ state.bU;
                    state.cf = state.bU ^ state.cf;
                    state.bU = state.bU & ~state.o;
                    state.bU = state.ai ^ state.bU;
                // bL starts as M & ~ai. bZ is then formed from it, and bL is reused in place
                // before it is XORed with bh, which at that point holds ai ^ bh.
                state.bL = state.M & ~state.ai;
                    state.bZ = state.g & state.bL;
                    state.bZ = state.bL ^ state.bZ;
                    state.bZ = state.bZ & ~state.o;
                    state.bL = state.g & state.bL;
                    state.bL = state.o & ~state.bL;
                    state.bL = state.bh ^ state.bL;
                // bh holds M | ai for this group. bh & ~ai reduces to M & ~ai in each bit: M=1,
                // ai=0 gives 1, and M=0, ai=1 gives 0. That value feeds the bC chain.
                state.bh = state.M | state.ai;
                    state.bc = state.g & ~state.bh;
                    state.bI = state.bh ^ state.bI;
                    state.bI = state.o & ~state.bI;
                    state.bC = state.bh & ~state.ai;
                    state.bC = state.g & ~state.bC;
                    state.bC = state.bh ^ state.bC;
                // bh is replaced by M & ai, and be = ai & ~bh then equals ai & ~M in each bit. The
                // later AND-NOT on E reads this bh.
                state.bh = state.M & state.ai;
                state.aT = state.bh ^ state.g;
                    state.aT = state.o | state.aT;
                    state.be = state.ai & ~state.bh;
                    state.bg = state.g & ~state.be;
                    state.ao = state.bg & state.o;
                    state.bg = state.o | state.bg;
                    state.bg = state.cd ^ state.bg;
                        state.be = state.g & ~state.be;
                        state.be = state.bh ^ state.be;
                        state.aT = state.be ^ state.aT;
                    state.aO = state.bh ^ state.aO;
                    state.aO = state.o & state.aO;
                    state.aO = state.cd ^ state.aO;
                    // cd holds M ^ ai long enough for bG to use it. It then absorbs g, and ao
                    // absorbs that result.
                    state.cd = state.M ^ state.ai;
                        state.bG = state.g & ~state.cd;
                        state.bG = state.bh ^ state.bG;
                        state.bI = state.bG ^ state.bI;
                    state.cd = state.cd ^ state.g;
                    state.ao = state.cd ^ state.ao;
                state.cb = state.aN ^ state.cb;
                state.cb = state.V | state.cb;
                    state.cb = state.bf ^ state.cb;
                    state.cb = state.cb & ~state.F;
                    state.cb = state.bP ^ state.cb;
                    state.k = state.cb ^ state.k;
                // ad & ~(ad & b) equals ad & ~b in each bit. With ad=1, b=1 it gives 0, and with
                // ad=1, b=0 it gives 1. The N | step and the XOR with bY follow from that value.
                state.bR = state.ad & ~state.bR;
                state.bR = state.N | state.bR;
                state.bR = state.bY ^ state.bR;
                state.bY = state.al & ~state.bR;
                state.bY = state.ce ^ state.bY;
                state.am = state.bY ^ state.am;
                state.bR = state.bR & ~state.al;
                state.bR = state.bF ^ state.bR;
                state.as = state.bR ^ state.as;
                state.as = state.as & ~state.F;
                state.as = state.am ^ state.as;
                    // i is updated here, and the products of i and G that follow are stored in
                    // separate fields. am, bY and cb all start as i & G, bR and bF both start as
                    // am & ~y, and as and bP both start as i & ~G. Later steps change each copy
                    // differently, so they cannot share one field.
                    state.i = state.as ^ state.i;
                state.as = state.i & ~state.G;
                state.am = state.i & state.G;
                    state.bR = state.am & ~state.y;
                state.bF = state.am & ~state.y;
                state.bY = state.i & state.G;
                    // (i & ~G) ^ G equals i | G in each bit. With G=1 it gives 0 ^ 1 = 1, and with
                    // G=0 it gives i.
                    state.ce = state.i & ~state.G;
                    state.ce = state.G ^ state.ce;
                state.cb = state.i & state.G;
                state.bP = state.i & ~state.G;
                // bf = j & ~b reads j before j is updated much further down, so this stretch sees
                // the value j had when the call began.
                state.bf = state.j & ~state.b;
                state.bw = state.bf ^ state.bw;
                state.bw = state.bw & ~state.al;
                state.bw = state.br ^ state.bw;
                state.bV = state.bw ^ state.bV;
                // E is updated once here. Every step from here to the end of the a/ac/E group
                // reads this new E, while a and ac are read unchanged.
                state.E = state.bV ^ state.E;
                state.aL = state.E | state.aL;
                state.aL = state.bq ^ state.aL;
                state.bC = state.E | state.bC;
                state.bC = state.be ^ state.bC;
                state.bZ = state.E | state.bZ;
                state.bZ = state.aT ^ state.bZ;
                state.bN = state.E ^ state.bN;
                // aT = a | E, and be = aT & ~E then equals a & ~E in each bit. With a=1, E=0 it
                // gives 1, and with a=1, E=1 it gives 0.
                state.aT = state.a | state.E;
                    state.be = state.aT & ~state.E;
                    state.bq = state.ac & ~state.be;
                    state.bq = state.a ^ state.bq;
                state.bV = state.ac & ~state.aT;
                    state.bV = state.aT ^ state.bV;
                state.bw = state.ac & ~state.aT;
                // br = a & E. The product ac & br is then stored in aN, cd and bG, each of which
                // is changed differently afterwards.
                state.br = state.a & state.E;
                state.aN = state.ac & state.br;
                    state.aN = state.a ^ state.aN;
                state.cd = state.ac & state.br;
                state.bG = state.ac & state.br;
                state.bG = state.E ^ state.bG;
                state.aD = state.a & ~state.E;
                state.bw = state.aD ^ state.bw;
                // ac & aD is copied into bp, aJ, aS and ch before aD itself is overwritten with
                // the same product. This order makes every copy start from the original a & ~E.
                state.bp = state.ac & state.aD;
                state.az = state.aD ^ state.ac;
                state.aJ = state.ac & state.aD;
                state.aJ = state.E ^ state.aJ;
                state.aS = state.ac & state.aD;
                state.ch = state.ac & state.aD;
                state.ch = state.br ^ state.ch;
                state.aD = state.ac & state.aD;
                // The M & ai value left in bh is masked with ~E here, and bc is XORed in. bc is
                // then free to be reused as ac & E.
                state.bh = state.bh & ~state.E;
                state.bh = state.bc ^ state.bh;
                state.bc = state.ac & state.E;
                state.bc = state.br ^ state.bc;
                state.ci = state.E & ~state.a;
                state.bp = state.ci ^ state.bp;
                state.ci = state.ac & state.ci;
                state.bI = state.E | state.bI;
                state.bI = state.bL ^ state.bI;
                state.bL = state.ac & state.E;
                state.bL = state.a ^ state.bL;
                state.cf = state.cf & ~state.E;
                state.cf = state.aO ^ state.cf;
                state.bg = state.bg & ~state.E;
                state.bg = state.ao ^ state.bg;
                    // ao first holds a ^ E as a scratch term read by aO, ci and aS. Only then is
                    // it replaced with a ^ (ac & ~(a ^ E)), and that step reads the scratch value
                    // before it is lost.
                    state.ao = state.a ^ state.E;
                    state.aO = state.ac & ~state.ao;
                    state.ci = state.ao ^ state.ci;
                    state.aS = state.ao ^ state.aS;
                    state.ao = state.ac & ~state.ao;
                    state.ao = state.a ^ state.ao;
                state.bU = state.bU & ~state.E;
                state.bU = state.aF ^ state.bU;
                // The j-derived bf is folded through ap, bs and aR into O. O is updated once and
                // then gates y in the steps that follow.
                state.ap = state.bf ^ state.ap;
                state.bs = state.ap ^ state.bs;
                state.aR = state.bs ^ state.aR;
                state.aR = state.H & ~state.aR;
                state.aR = state.n ^ state.aR;
                state.O = state.aR ^ state.O;
                // aR and n both start as y & ~O, and bs and ap both start as O | y. Each copy
                // absorbs different terms later, once c is known.
                state.aR = state.y & ~state.O;
                state.n = state.y & ~state.O;
                state.bs = state.O | state.y;
                state.ap = state.O | state.y;
                // (r | b) ^ b equals r & ~b in each bit. bf then absorbs z and ca before aM and m
                // are updated.
                state.bf = state.r | state.b;
                state.bf = state.b ^ state.bf;
                state.bf = state.bf & state.z;
                state.bf = state.ca ^ state.bf;
                state.aM = state.bf ^ state.aM;
                state.aM = state.H & ~state.aM;
                state.aM = state.bS ^ state.aM;
                state.m = state.aM ^ state.m;
                // L is built from ba, aC and related terms and updated once. The fields that
                // follow each combine L with one partner: L & x keeps x where L is set, and L & ~x
                // keeps L where x is clear. These results are consumed when q, w and e are formed
                // further down.
                state.ba = state.ba & ~state.c;
                state.ba = state.bJ ^ state.ba;
                state.aC = state.ba ^ state.aC;
                state.aC = state.ae | state.aC;
                state.aC = state.bu ^ state.aC;
                state.L = state.aC ^ state.L;
                state.aq = state.L & state.aq;
                state.aq = state.s ^ state.aq;
                state.aq = state.aq | state.aj;
                // s reads L & ax while ax still holds its old value. ax is overwritten with the
                // same product a few steps later, and the two copies then meet different partners
                // (an and bO).
                state.s = state.L & state.ax;
                state.s = state.an ^ state.s;
                state.s = state.bA | state.s;
                state.bK = state.L & state.bK;
                state.bK = state.aQ ^ state.bK;
                state.aA = state.L & ~state.aA;
                state.aA = state.by ^ state.aA;
                state.aw = state.L & state.aw;
                state.aw = state.ay ^ state.aw;
                state.aw = state.aw | state.aj;
                // ay uses L & ~bo before bo is overwritten with that same product much later. Both
                // copies therefore start from the bo value this call began with.
                state.ay = state.L & ~state.bo;
                state.ay = state.aB ^ state.ay;
                state.s = state.ay ^ state.s;
                state.ax = state.L & state.ax;
                state.ax = state.bO ^ state.ax;
                state.ax = state.bA | state.ax;
                state.bv = state.L & state.bv;
                state.bv = state.at ^ state.bv;
                state.bv = state.bv & ~state.aj;
                state.aG = state.L & ~state.aG;
                state.aG = state.ar ^ state.aG;
                state.aq = state.aG ^ state.aq;
                // q is updated once. The block below reads q with G, i, y and a to build aG, by,
                // bY, bO, bR and an, which are consumed when ak and F are formed.
                state.q = state.aq ^ state.q;
            state.aq = state.G & state.q;
            state.cb = state.aq ^ state.cb;
            state.cb = state.y | state.cb;
            state.aG = state.G & ~state.aq;
            state.aG = state.i & ~state.aG;
            // aG becomes ((i & ~(G & ~aq)) ^ aq), where aq is G & q at this point. The next steps
            // reuse aG only after it has been reassigned from bY.
            state.aG = state.aq ^ state.aG;
            state.ar = state.i & state.aq;
            state.at = state.i & state.q;
                state.bO = state.at & ~state.y;
                state.bO = state.ce ^ state.bO;
                state.at = state.y | state.at;
                    state.ay = state.G & ~state.q;
                    state.ay = state.ay ^ state.i;
                    state.bF = state.ay ^ state.bF;
                    state.bF = state.bF & ~state.a;
            state.aB = state.q & ~state.G;
            state.by = state.i & state.aB;
            state.by = state.aq ^ state.by;
            state.by = state.y | state.by;
            state.by = state.aG ^ state.by;
                state.bY = state.aB ^ state.bY;
                state.aG = state.bY & ~state.y;
                state.aG = state.as ^ state.aG;
                state.aG = state.aG & ~state.a;
                state.aG = state.bO ^ state.aG;
                state.bY = state.y & ~state.bY;
                state.bY = state.as ^ state.bY;
                state.bY = state.a | state.bY;
            state.bO = state.aB & ~state.a;
            state.aB = state.aB | state.y;
            // aq now holds q | G. aQ first takes aq ^ i, and is then reused as aq & ~G, which
            // equals q & ~G in each bit.
            state.aq = state.q | state.G;
                state.aQ = state.aq ^ state.i;
                state.cb = state.aQ ^ state.cb;
                state.aQ = state.aq & ~state.G;
                state.bP = state.aQ ^ state.bP;
                state.an = state.bP | state.y;
                state.an = state.am ^ state.an;
                state.an = state.an & ~state.a;
                state.bP = state.bP | state.y;
                state.bP = state.ay ^ state.bP;
                state.bY = state.bP ^ state.bY;
            state.bP = state.i & ~state.aq;
            state.bP = state.aq ^ state.bP;
            state.bP = state.y & ~state.bP;
            state.bP = state.ce ^ state.bP;
            state.bO = state.bP ^ state.bO;
                // bP holds q ^ G for the rest of this stretch. It is read by ce, at, bR and ar
                // before it is reassigned from aQ.
                state.bP = state.q ^ state.G;
                state.ce = state.i & state.bP;
                state.ce = state.aQ ^ state.ce;
                state.aB = state.ce ^ state.aB;
                state.aB = state.aB & ~state.a;
                state.aB = state.by ^ state.aB;
                state.at = state.bP ^ state.at;
                state.bF = state.at ^ state.bF;
                state.bR = state.bP ^ state.bR;
                state.bR = state.a | state.bR;
                state.bR = state.cb ^ state.bR;
            state.ar = state.bP ^ state.ar;
            state.ar = state.y & state.ar;
            state.ar = state.as ^ state.ar;
                state.an = state.ar ^ state.an;
            // bl and bo are combined with L, and their results reach ax and bo respectively. bo
            // absorbs bA with OR, so any set bit of bA sets the result.
            state.bl = state.L & state.bl;
            state.bl = state.bB ^ state.bl;
            state.ax = state.bl ^ state.ax;
            state.bo = state.L & ~state.bo;
            state.bo = state.bD ^ state.bo;
            state.bo = state.bo | state.bA;
            state.bd = state.L & ~state.bd;
            state.bd = state.bk ^ state.bd;
            state.bd = state.bd & ~state.aj;
            state.bd = state.aA ^ state.bd;
            // w is updated once and then gates four chains. Each chain masks with w and is XORed
            // into one of D, H, Z or ad.
            state.w = state.bd ^ state.w;
                state.bh = state.w & ~state.bh;
                state.bh = state.bg ^ state.bh;
                state.D = state.bh ^ state.D;
                state.aL = state.aL & state.w;
                state.aL = state.bU ^ state.aL;
                state.H = state.aL ^ state.H;
                state.bC = state.w & ~state.bC;
                state.bC = state.bI ^ state.bC;
                state.Z = state.bC ^ state.Z;
                state.cf = state.w & ~state.cf;
                state.cf = state.bZ ^ state.cf;
                state.ad = state.cf ^ state.ad;
            state.bn = state.L & ~state.bn;
            state.bn = state.bM ^ state.bn;
            state.bo = state.bn ^ state.bo;
            // bn = ah & bo followed by the XOR with ax produces the value folded into ak. ak is
            // then read by the l and F chains below.
            state.bn = state.ah & state.bo;
            state.bn = state.ax ^ state.bn;
            state.ak = state.bn ^ state.ak;
                // This chain mixes the a/ac/E products with ak and M, passing through bn, ao, aT,
                // aJ, aN and bV. It ends in the update of l.
                state.bn = state.ch & ~state.ak;
                    state.bn = state.ao ^ state.bn;
                    state.bn = state.M & ~state.bn;
                    state.ao = state.bq & ~state.ak;
                    state.ao = state.bG ^ state.ao;
                    state.aT = state.aT & ~state.ak;
                    state.aT = state.aN ^ state.aT;
                    state.aT = state.M & ~state.aT;
                    state.aJ = state.aJ & ~state.ak;
                    state.aJ = state.bq ^ state.aJ;
                    state.aN = state.ak & ~state.bp;
                    state.aN = state.br ^ state.aN;
                    state.bV = state.bV & ~state.ak;
                    state.bV = state.E ^ state.bV;
                    state.aT = state.bV ^ state.aT;
                    state.aT = state.U | state.aT;
                    state.bV = state.bq & ~state.ak;
                    state.bV = state.ch ^ state.bV;
                    state.bV = state.M & state.bV;
                    state.bL = state.ak | state.bL;
                    state.bL = state.az ^ state.bL;
                    state.bV = state.bL ^ state.bV;
                    state.aT = state.bV ^ state.aT;
                state.l = state.aT ^ state.l;
                state.an = state.an & ~state.ak;
                state.an = state.bY ^ state.an;
                // F is updated once here. The next group splits F and ad into per-bit cases that
                // later steps read.
                state.F = state.an ^ state.F;

                // an = F | ad, aT = F & ~ad, bV = F & ad, bL = ad & ~F, az = F & ~ad, bG = F ^ ad
                // and bM = ad & ~F. With F=1, ad=0 these give an=1, aT=1, bV=0, bL=0, az=1, bG=1,
                // bM=0.
                state.an = state.F | state.ad;
                state.aT = state.an & ~state.ad;
                state.bV = state.ad & state.F;
                state.bL = state.ad & ~state.bV;
                state.az = state.F & ~state.ad;
                state.bG = state.F ^ state.ad;
                state.bM = state.ad & ~state.F;

            state.aS = state.aS & ~state.ak;
            state.aS = state.be ^ state.aS;
            state.be = state.ak | state.ci;
            state.be = state.bw ^ state.be;
            state.be = state.M & ~state.be;
            state.be = state.aJ ^ state.be;
            state.aG = state.ak | state.aG;
            state.aG = state.bF ^ state.aG;
            state.aG = state.aG ^ state.bA;
            state.bF = state.ak & ~state.a;
            state.bF = state.ch ^ state.bF;
            state.bF = state.M & state.bF;
            state.bF = state.aN ^ state.bF;
            state.bF = state.U | state.bF;
            state.bF = state.be ^ state.bF;
            // j is updated here. The earlier read of j near the start of the method saw the value
            // from before this call, and the next call will see this one.
            state.j = state.bF ^ state.j;
            state.cd = state.cd & ~state.ak;
            state.cd = state.aD ^ state.cd;
            state.cd = state.M & ~state.cd;
            state.cd = state.ao ^ state.cd;
            state.bc = state.ak | state.bc;
            state.bc = state.bp ^ state.bc;
            state.bn = state.bc ^ state.bn;
            state.aB = state.ak & ~state.aB;
            state.aB = state.bY ^ state.aB;
            // B is updated here and is read only in the R block further down, where it masks
            // several results.
            state.B = state.aB ^ state.B;
            state.aB = state.a & ~state.ak;
            state.aB = state.bN ^ state.aB;
            state.aB = state.M & ~state.aB;
            state.bO = state.bO & ~state.ak;
            state.bO = state.bR ^ state.bO;
            state.P = state.bO ^ state.P;
                // bO, bR, bY, bp and ao all start as H & P, and bN as H & ~P. bc = (H & ~P) ^ P
                // equals H | P in each bit: P=1 gives 1, and P=0 gives H.
                state.bO = state.H & state.P;
                state.bR = state.H & state.P;
                    state.bN = state.H & ~state.P;
                state.bY = state.H & state.P;
                state.bc = state.H & ~state.P;
                state.bc = state.P ^ state.bc;
                state.bp = state.H & state.P;
                state.ao = state.H & state.P;
                    state.bq = state.ak | state.bq;
                    state.bq = state.aO ^ state.bq;
                    state.aB = state.bq ^ state.aB;
                    state.aB = state.aB & ~state.U;
                    state.aB = state.cd ^ state.aB;
                    // aj is updated here, and aB takes aj ^ F immediately. That value is later
                    // masked with ~x once x exists.
                    state.aj = state.aB ^ state.aj;
                    state.aB = state.aj ^ state.F;
                state.br = state.ak | state.br;
                state.br = state.ci ^ state.br;
                state.br = state.M & ~state.br;
                state.br = state.aS ^ state.br;
                state.br = state.U | state.br;
                state.br = state.bn ^ state.br;
                // br ends with an XOR of ah. The final br is read throughout the R block to gate
                // most of the terms that build U, g and u.
                state.br = state.br ^ state.ah;
                    state.bo = state.bo | state.ah;
                    state.bo = state.ax ^ state.bo;
                    // aa is updated once. The steps below combine aa with C, K, S, g and ai into
                    // partial terms that meet in aY and then in d.
                    state.aa = state.bo ^ state.aa;
                state.bo = state.C | state.aa;
                    state.bo = state.K & ~state.bo;
                    state.bo = state.aa ^ state.bo;
                // ax = aa & ~C, and bn = aa & ~ax then equals aa & C in each bit. With aa=1, C=1,
                // ax is 0 and bn is 1. With aa=1, C=0, ax is 1 and bn is 0.
                state.ax = state.aa & ~state.C;
                    state.bn = state.aa & ~state.ax;
                    state.aS = state.S | state.bn;
                    state.ci = state.K & state.ax;
                    state.ci = state.ax ^ state.ci;
                    state.bW = state.ax ^ state.bW;
                    state.bW = state.bW & ~state.S;
                    state.bW = state.bt ^ state.bW;
                    state.bW = state.g & state.bW;
                    state.cd = state.K & state.ax;
                    state.bz = state.ax ^ state.bz;
                    state.bW = state.bz ^ state.bW;
                    state.bW = state.bW & ~state.ai;
                    state.bz = state.K & ~state.aa;
                state.aY = state.aa ^ state.aY;
                state.aY = state.aY & ~state.S;
                state.aY = state.aa ^ state.aY;
                state.aY = state.g & state.aY;
                state.aY = state.bo ^ state.aY;
                state.aY = state.ai | state.aY;
                state.bo = state.aa & ~state.S;
                    state.bo = state.ci ^ state.bo;
                    state.bo = state.g & state.bo;
                    state.bo = state.bi ^ state.bo;
                    state.bo = state.ai | state.bo;
                    // bi starts as C & ~aa. Four results are derived from it (bq, cd, aO and the
                    // masked bi) before bi itself is replaced, so the order of these steps
                    // matters.
                    state.bi = state.C & ~state.aa;
                        state.bq = state.K & ~state.bi;
                        state.bq = state.aa ^ state.bq;
                        state.bq = state.S | state.bq;
                        state.bq = state.cd ^ state.bq;
                        state.bq = state.g & state.bq;
                    state.cd = state.K & ~state.bi;
                    state.cd = state.cd & ~state.S;
                    state.aO = state.bi & ~state.S;
                    state.bi = state.K & state.bi;
                    state.bi = state.C ^ state.bi;
                    state.bi = state.bi & state.S;
                    state.bi = state.g & ~state.bi;
                state.aD = state.C & state.aa;
                state.bF = state.K & state.aD;
                state.bF = state.aa ^ state.bF;
                state.bF = state.bF & ~state.S;
                state.bF = state.ci ^ state.bF;
                state.bF = state.g & ~state.bF;
                state.aD = state.aD ^ state.K;
                state.aD = state.aD & state.S;
                state.aD = state.bt ^ state.aD;
                state.aD = state.g & state.aD;
                    // bt = C ^ aa and aS = bt ^ K serve as a shared base for ci, bn and the final
                    // bi. The final bi is XORed into aY just before d absorbs aY.
                    state.bt = state.C ^ state.aa;
                    state.ci = state.K & ~state.bt;
                    state.ci = state.bn ^ state.ci;
                    state.aS = state.ci ^ state.aS;
                    state.aD = state.aS ^ state.aD;
                state.aS = state.bt ^ state.K;
                state.ci = state.aS ^ state.S;
                state.bi = state.ci ^ state.bi;
                state.aY = state.bi ^ state.aY;
                state.d = state.aY ^ state.d;
            // bc (H | P) is masked by the new d. Where d is set, bc becomes 0.
            state.bc = state.bc & ~state.d;
                state.aY = state.d & state.H;
                state.bz = state.bt ^ state.bz;
                state.cd = state.bz ^ state.cd;
                state.bF = state.cd ^ state.bF;
                state.bo = state.bF ^ state.bo;
                state.f = state.bo ^ state.f;
            // bo = f ^ Z, cd = (f | Z) & ~Z = f & ~Z, bz = f & ~Z, bi = f & Z and ci = Z & ~bi = Z
            // & ~f. With f=1, Z=1: bo=0, cd=0, bz=0, bi=1, ci=0.
            state.bo = state.f ^ state.Z;
                state.bF = state.f | state.Z;
                    state.cd = state.bF & ~state.Z;
                state.bz = state.f & ~state.Z;
                state.bi = state.Z & state.f;
                state.ci = state.Z & ~state.bi;
                    state.bn = state.K & state.bt;
                    state.bn = state.ax ^ state.bn;
                    state.aO = state.bn ^ state.aO;
                        state.bn = state.g & state.aO;
                        state.bn = state.aO ^ state.bn;
                        state.bn = state.ai | state.bn;
                        state.bn = state.aD ^ state.bn;
                        // x is updated here, and aB is masked with ~x immediately afterwards.
                        state.x = state.bn ^ state.x;
                    state.aB = state.aB & ~state.x;
                    state.bn = state.K & ~state.bt;
                    state.bn = state.bt ^ state.bn;
                    state.bn = state.S | state.bn;
                    state.bn = state.aS ^ state.bn;
                    state.bq = state.bn ^ state.bq;
                    state.bW = state.bq ^ state.bW;
                    // r absorbs bW here. The reads of r near the start of the method used the
                    // value from before this call.
                    state.r = state.bW ^ state.r;
                state.bx = state.L & ~state.bx;
                state.bx = state.aE ^ state.bx;
                state.bv = state.bx ^ state.bv;
                // e is updated once. The block below combines e with A, Q, ag and m into many
                // terms that end in al, ab, J and X.
                state.e = state.bv ^ state.e;
                    state.bT = state.e | state.bT;
                    state.bT = state.bX ^ state.bT;
                    state.bT = state.m & ~state.bT;
                        // bX = A & e, and bv = e & ~bX then equals e & ~A in each bit. With e=1,
                        // A=1, bv is 0, and with e=1, A=0, bv is 1.
                        state.bX = state.A & state.e;
                        state.bv = state.e & ~state.bX;
                        state.bx = state.Q | state.bv;
                        state.bx = state.bX ^ state.bx;
                        state.aE = state.ag | state.bx;
                        state.bW = state.ag | state.bv;
                        state.av = state.bv ^ state.av;
                        state.bv = state.bv ^ state.Q;
                        state.bq = state.Q | state.bX;
                        state.bq = state.e ^ state.bq;
                        state.aV = state.bX ^ state.aV;
                        state.aV = state.ag | state.aV;
                        state.aV = state.bq ^ state.aV;
                    state.bq = state.Q | state.bX;
                    state.bq = state.bX ^ state.bq;
                    state.bq = state.ag | state.bq;
                    state.bn = state.Q | state.bX;
                    state.aS = state.aX & state.e;
                    state.aS = state.cc ^ state.aS;
                    state.aS = state.m & ~state.aS;
                    state.bt = state.e & ~state.Q;
                        state.aD = state.ag | state.bt;
                        state.aD = state.bv ^ state.aD;
                    state.aX = state.aX & ~state.e;
                    state.aX = state.bH ^ state.aX;
                    state.bT = state.aX ^ state.bT;
                    state.cc = state.e | state.cc;
                    state.cc = state.bm ^ state.cc;
                    state.bm = state.A & ~state.e;
                    state.aZ = state.e | state.aZ;
                    state.aZ = state.bQ ^ state.aZ;
                    state.aS = state.aZ ^ state.aS;
                    state.bE = state.bE & state.e;
                    state.bE = state.bH ^ state.bE;
                        state.bH = state.A ^ state.e;
                        state.bn = state.bH ^ state.bn;
                        state.bn = state.bn & ~state.ag;
                    state.aZ = state.bH & ~state.Q;
                    state.aX = state.Q | state.bH;
                    state.aX = state.bm ^ state.aX;
                    state.au = state.aX ^ state.au;
                    state.aX = state.bH & ~state.Q;
                    state.aX = state.A ^ state.aX;
                    state.aU = state.aU & ~state.e;
                    state.aU = state.bQ ^ state.aU;
                    state.aU = state.m & state.aU;
                    state.aU = state.cc ^ state.aU;
                state.cc = state.ag & ~state.aU;
                state.cc = state.bT ^ state.cc;
                // al is updated here. Earlier reads of al in this call (the AND-NOT and OR steps
                // near the start) saw its old value, and the N block below sees the new one.
                // Moving this step changes which readers get which value.
                state.al = state.cc ^ state.al;
                    state.aU = state.aU & ~state.ag;
                    state.aU = state.bT ^ state.aU;
                    state.ab = state.aU ^ state.ab;
                        // aU, bT and cc all start as ab | D. cc ^ D then equals ab & ~D: ab=1, D=1
                        // gives 1 ^ 1 = 0, and ab=1, D=0 gives 1. bQ holds D ^ ab.
                        state.aU = state.ab | state.D;
                        state.bT = state.ab | state.D;
                        state.cc = state.ab | state.D;
                        state.cc = state.D ^ state.cc;
                        state.bQ = state.D ^ state.ab;

                state.aW = state.aW & ~state.e;
                state.aW = state.cg ^ state.aW;
                state.aW = state.m & state.aW;
                state.aW = state.bE ^ state.aW;
                    state.bE = state.ag | state.aW;
                    state.bE = state.aS ^ state.bE;
                    // J is updated here, and the following steps split J and d into per-bit cases.
                    state.J = state.bE ^ state.J;
                // cg = d & ~(d & ~J) = d & J. bm = J & d, bv = J & ~d, aO = d | bv = d | J, aN = J
                // ^ d and ch = J | d. aJ and bw both get l & ~ch, which is 1 only where l is set
                // and J and d are both 0.
                state.bE = state.d & ~state.J;
                    state.cg = state.d & ~state.bE;

                state.bm = state.J & state.d;
                state.bv = state.J & ~state.d;
                state.aO = state.d | state.bv;
                state.ax = state.bv & state.l;
                state.be = state.bv & state.l;
                    state.aN = state.J ^ state.d;

                state.ch = state.J | state.d;
                    state.aJ = state.l & ~state.ch;
                    state.bw = state.l & ~state.ch;
                    state.cf = state.ch & state.l;
                        state.aW = state.aW & state.ag;
                        state.aW = state.aS ^ state.aW;
                        state.X = state.aW ^ state.X;
            // aW is reused as scratch several times in this stretch. Each value is read by the
            // next few steps (bq, aS, bZ, aE) before the following reassignment.
            state.aW = state.e & ~state.Q;
                state.aW = state.bH ^ state.aW;
                state.bq = state.aW ^ state.bq;
                state.aW = state.e & ~state.A;
                    state.aS = state.aW & ~state.Q;
                    state.aS = state.bX ^ state.aS;
                state.bZ = state.aW & ~state.Q;
                state.bZ = state.aW ^ state.bZ;
                state.bn = state.bZ ^ state.bn;
                state.aW = state.aW & ~state.Q;
                state.aW = state.bH ^ state.aW;
                state.aE = state.aW ^ state.aE;
                state.aW = state.e & ~state.Q;
                state.aW = state.bX ^ state.aW;
                state.aW = state.aW & ~state.ag;
                // bX = e | A. (bX & ~Q) ^ bX equals bX & Q in each bit, and that value goes to bH
                // before ag masks it.
                state.bX = state.e | state.A;
                state.aW = state.bX ^ state.aW;
                state.bH = state.bX & ~state.Q;
                state.bH = state.bX ^ state.bH;
                    state.bH = state.ag & state.bH;
                    state.bH = state.bt ^ state.bH;
                // Q | bX XORed with bX leaves Q & ~bX. bt holds this for the bZ, bW, bx and bC
                // steps.
                state.bt = state.Q | state.bX;
                    state.bt = state.bX ^ state.bt;
                        state.bZ = state.ag | state.bt;
                        state.bZ = state.bx ^ state.bZ;
                        state.bW = state.bt ^ state.bW;
                            state.bx = state.bt & state.ag;
                            state.bC = state.bX & ~state.e;
                            state.aH = state.bC ^ state.aH;
                            state.bx = state.bC ^ state.bx;
                            state.bC = state.ag | state.bC;
                            state.bC = state.bt ^ state.bC;

                state.aZ = state.bX ^ state.aZ;
                state.aZ = state.ag | state.aZ;
                state.aZ = state.av ^ state.aZ;

            state.aP = state.L & ~state.aP;
            state.aP = state.aK ^ state.aP;
            state.aw = state.aP ^ state.aw;
            state.c = state.aw ^ state.c;
        // (A & ~c) ^ c equals A | c in each bit. With c=1 it gives 0 ^ 1 = 1, and with c=0 it
        // gives A.
        state.aw = state.A & ~state.c;
            state.aw = state.c ^ state.aw;
            state.aP = state.c & ~state.O;
            state.aK = state.c ^ state.O;
            state.av = state.c & ~state.y;
                state.bX = state.av & ~state.O;
                state.bs = state.av ^ state.bs;
                state.bs = state.G & ~state.bs;
            state.av = state.c & ~state.k;
            state.bt = state.O | state.c;
                state.bI = state.y & state.c;
                    state.aL = state.bI & ~state.O;
                    state.bX = state.bI ^ state.bX;
                    state.bX = state.G | state.bX;
                state.bt = state.bI ^ state.bt;
                    state.bt = state.bt ^ state.G;
                state.bU = state.c & ~state.bI;
                    state.bh = state.O | state.bU;
                    state.bg = state.bh & ~state.G;
                    state.bh = state.bh | state.G;
                    state.aP = state.bU ^ state.aP;
                state.bd = state.bI & ~state.G;
                state.aA = state.c & ~state.G;
            state.bk = state.y & ~state.c;
                state.bl = state.bk & ~state.O;
                    state.bB = state.bk & ~state.O;
                    state.bB = state.c ^ state.bB;
                    state.bB = state.G & state.bB;
                    state.bB = state.bU ^ state.bB;
                state.aR = state.bk ^ state.aR;
                state.aR = state.aR & ~state.G;
            state.bk = state.y | state.c;
                state.bl = state.bk ^ state.bl;
                state.aA = state.bl ^ state.aA;
                    state.bl = state.O | state.bk;
                    state.bl = state.bI ^ state.bl;
                    state.bl = state.bl | state.G;
                    state.bl = state.bk ^ state.bl;
                state.bk = state.O | state.bk;
                state.bs = state.bk ^ state.bs;
                state.bd = state.bk ^ state.bd;
                state.bk = state.bk | state.G;
                state.bI = state.c & ~state.O;
                state.ar = state.bI & ~state.G;
                state.ar = state.aK ^ state.ar;
        // aK holds y ^ c here and is read by as, bP, n, ap and aL. It is then XORed with O for bg.
        state.aK = state.y ^ state.c;
            state.as = state.O | state.aK;
            state.as = state.as | state.G;
            state.bP = state.O | state.aK;
                state.bP = state.c ^ state.bP;
                state.as = state.bP ^ state.as;
            state.n = state.aK ^ state.n;
                state.bk = state.n ^ state.bk;
                state.n = state.aK & ~state.O;
                state.n = state.G & state.n;
                state.n = state.bI ^ state.n;
            state.ap = state.aK ^ state.ap;
            state.aR = state.ap ^ state.aR;
                state.aL = state.aK ^ state.aL;
                state.bX = state.aL ^ state.bX;
            state.aK = state.aK ^ state.O;
                state.bg = state.aK ^ state.bg;
            state.bj = state.bj & ~state.L;
            state.bj = state.bD ^ state.bj;
            // bA is replaced by bj & ~bA and then absorbs bK. The earlier readers of bA in the L
            // block saw its previous value.
            state.bA = state.bj & ~state.bA;
                state.bA = state.bK ^ state.bA;
                state.bK = state.ah & state.bA;
                    state.bK = state.s ^ state.bK;
                    state.I = state.bK ^ state.I;
                        state.aZ = state.I | state.aZ;
                        state.aZ = state.aH ^ state.aZ;
                        state.bC = state.bC & ~state.I;
                        state.bC = state.bx ^ state.bC;
                        state.bC = state.Y & ~state.bC;

                    state.bx = state.A & state.I;
                        state.aH = state.bx & ~state.k;
                    state.bK = state.I | state.c;
                        state.bj = state.bK | state.k;
                        state.bD = state.bK & ~state.c;
                        state.aK = state.A & ~state.bD;
                            state.aL = state.A & ~state.bD;
                            state.bD = state.A & ~state.bD;
                            state.bD = state.c ^ state.bD;
                            state.bD = state.bD & ~state.k;
                            state.ap = state.A & ~state.bK;
                            state.ap = state.k | state.ap;
                    state.bI = state.c & state.I;
                    state.aL = state.bI ^ state.aL;
                    state.bP = state.aL & ~state.k;
                    state.cb = state.c & ~state.bI;
                    state.at = state.A & state.bI;
                    state.at = state.bI ^ state.at;
                    state.bj = state.at ^ state.bj;

                    state.bW = state.bW & ~state.I;
                    state.bW = state.aD ^ state.bW;
                    state.bW = state.Y & ~state.bW;
                    state.bW = state.aZ ^ state.bW;
                // V changes here. Earlier reads of V in this call saw its old value, and the N
                // block that follows sees the new one.
                state.V = state.bW ^ state.V;
                state.bW = state.V & state.an;

                state.aX = state.aX & ~state.I;
                state.aX = state.bH ^ state.aX;
                state.aX = state.Y & ~state.aX;

                state.bH = state.I & ~state.c;
                state.aZ = state.A & state.bH;
                state.aZ = state.bI ^ state.aZ;
                state.aH = state.aZ ^ state.aH;
                state.aH = state.aI & state.aH;
                state.aH = state.bj ^ state.aH;
                state.aH = state.aH & ~state.bb;
                    state.aZ = state.aI & state.aZ;

                state.bj = state.A & state.bH;
                state.bj = state.bK ^ state.bj;
                state.bj = state.bj | state.k;
                state.bj = state.aw ^ state.bj;
                state.bj = state.aI & ~state.bj;

                    state.aS = state.I | state.aS;
                    state.aS = state.bq ^ state.aS;

                state.aX = state.aS ^ state.aX;
                state.v = state.aX ^ state.v;
            // aS and aX both get D & ~(f ^ v), which is 1 where D is set and f equals v. bq = (v &
            // ~f) ^ f equals v | f.
            state.aX = state.f ^ state.v;
                state.aS = state.D & ~state.aX;
                state.aX = state.D & ~state.aX;
                state.bq = state.v & ~state.f;
                state.bq = state.f ^ state.bq;

            state.aw = state.A & ~state.I;
            state.aw = state.bI ^ state.aw;
            state.bP = state.aw ^ state.bP;
            state.bP = state.aI & ~state.bP;
                state.aw = state.A & ~state.I;
                state.aw = state.c ^ state.aw;
                state.aw = state.aw & ~state.k;
                state.aw = state.aL ^ state.aw;
            state.aw = state.aI & state.aw;

                state.aL = state.c & ~state.I;
                state.bI = state.A & state.aL;
                state.bI = state.I ^ state.bI;
                state.bI = state.bI | state.k;
                state.bK = state.aL ^ state.A;
                state.aD = state.k & state.bK;
                state.aD = state.bx ^ state.aD;
                state.aD = state.aI & state.aD;
                state.bx = state.bK & ~state.k;
                state.av = state.bK ^ state.av;
                state.aw = state.av ^ state.aw;
                state.aw = state.aw & ~state.bb;
                state.aL = state.A & state.aL;
                state.bI = state.aL ^ state.bI;
                state.bI = state.aI & state.bI;

                state.aL = state.I ^ state.c;
                    state.av = state.A & ~state.aL;
                    state.av = state.bH ^ state.av;
                    state.av = state.k & state.av;
                    state.av = state.at ^ state.av;
                    state.av = state.aI & ~state.av;
                state.bx = state.aL ^ state.bx;
                state.aD = state.bx ^ state.aD;
                state.aD = state.aD | state.bb;
                
                state.bx = state.aL ^ state.k;
                state.bP = state.bx ^ state.bP;
                state.aw = state.bP ^ state.aw;
            // N absorbs aw here. N was read at the very start of the method with the value left by
            // the previous call, so the next call will start from this value.
            state.N = state.aw ^ state.N;

            // The N block mixes N with F, V, aj, al, ad and x into many terms that land in bW, bP,
            // bx, am, an and others. Fields are reassigned often, so each read must stay after the
            // write it depends on.
            state.aw = state.N | state.F;
                state.aw = state.aw & ~state.V;
            state.bP = state.F & ~state.N;
                state.bW = state.bP ^ state.bW;
                state.bW = state.al & ~state.bW;
            state.bP = state.N | state.F;
                state.bP = state.an ^ state.bP;
                state.bx = state.bP & state.V;
                state.bP = state.bP & state.V;
            state.at = state.N | state.F;
                state.at = state.bV ^ state.at;
                state.bH = state.V & ~state.at;
            state.bG = state.N | state.bG;
                state.bG = state.F ^ state.bG;
            state.by = state.aj & ~state.N;
                state.by = state.aj ^ state.by;
                state.ce = state.by & ~state.F;
                    state.aQ = state.by & ~state.x;
            state.aq = state.an & ~state.N;
                state.aq = state.aT ^ state.aq;
                state.bP = state.aq ^ state.bP;
                state.bP = state.al & ~state.bP;
                state.aq = state.N | state.aj;
                state.aq = state.aj ^ state.aq;
                state.ay = state.aq & state.F;
                state.aq = state.aq & state.F;
            state.am = state.N | state.bL;
                state.aC = state.V | state.am;
                state.aC = state.at ^ state.aC;
                state.bW = state.aC ^ state.bW;

                state.bx = state.am ^ state.bx;
                state.bx = state.al & ~state.bx;

                state.bL = state.N | state.bL;
                state.bL = state.an ^ state.bL;

                state.bH = state.bL ^ state.bH;
                state.am = state.F & ~state.N;
                state.am = state.bM ^ state.am;
                state.am = state.am & ~state.V;
                state.am = state.bL ^ state.am;
                state.am = state.al & state.am;

                    state.aC = state.az & ~state.N;
                    state.aC = state.ad ^ state.aC;
                    state.aw = state.aC ^ state.aw;
                    state.bP = state.aw ^ state.bP;

            state.aw = state.az & ~state.N;
                state.at = state.N | state.aj;
                state.at = state.F & ~state.at;
                state.at = state.x | state.at;
                state.bu = state.N | state.an;
                state.ae = state.N | state.aT;
                state.ae = state.bV ^ state.ae;
                state.ae = state.V & ~state.ae;
                state.ae = state.bu ^ state.ae;
                state.am = state.ae ^ state.am;

                // an ^ N followed by an AND with V keeps, where V is set, the bits in which an and
                // N differ. ae is then folded in.
                state.an = state.an ^ state.N;
                state.an = state.an & state.V;
                state.ae = state.N | state.aT;
                state.ae = state.aT ^ state.ae;
                state.an = state.ae ^ state.an;
                state.an = state.al & state.an;

            state.bu = state.ae & ~state.V;
                state.bu = state.bL ^ state.bu;
                state.bx = state.bu ^ state.bx;
            state.az = state.az & ~state.N;
                state.az = state.bV ^ state.az;
                state.bV = state.V & ~state.az;
                state.bV = state.bG ^ state.bV;
                state.bG = state.N | state.ad;
                state.bG = state.V & ~state.bG;
                state.bG = state.aC ^ state.bG;
                state.an = state.bG ^ state.an;
            state.bG = state.N | state.aj;
                state.aC = state.V & ~state.N;
                state.aC = state.aw ^ state.aC;
                state.aC = state.al & ~state.aC;
                state.aC = state.bV ^ state.aC;
            state.bV = state.aj ^ state.N;
            state.ce = state.bV ^ state.ce;
            state.ce = state.x | state.ce;

            state.aT = state.aT ^ state.N;
                state.aT = state.aT & state.V;
                state.aT = state.ae ^ state.aT;
                state.aT = state.al & ~state.aT;
                state.aT = state.bH ^ state.aT;
            state.bH = state.bM ^ state.N;
                state.bH = state.V & ~state.bH;
                state.bH = state.az ^ state.bH;
                state.bH = state.al & state.bH;
                state.bM = state.bM & ~state.N;
                state.bM = state.F ^ state.bM;
                state.bM = state.V & ~state.bM;
                state.bH = state.bM ^ state.bH;
            state.bM = state.aj & ~state.N;
                state.bM = state.F | state.bM;
                state.bM = state.bV ^ state.bM;
                state.bM = state.x | state.bM;

                // aK absorbs aL, and the result travels through ap, bj and bI into aD before R
                // absorbs aD.
                state.aK = state.aL ^ state.aK;
            state.ap = state.aK ^ state.ap;
                state.bj = state.ap ^ state.bj;
                state.ap = state.k & state.aL;
                state.ap = state.bK ^ state.ap;
                state.bI = state.ap ^ state.bI;
                state.aD = state.bI ^ state.aD;
            // R is updated once. The remaining steps mask f, Z, bi, bz, cd and bo with R and gate
            // the results with br, J and B to form U, g and u.
            state.R = state.aD ^ state.R;

            state.aD = state.bF & ~state.R;
                state.bI = state.bF & ~state.R;
                state.bI = state.cd ^ state.bI;
                state.ap = state.br & state.bI;

                state.bK = state.bi & ~state.R;
                    state.bK = state.br & state.bK;

                state.aK = state.bz & ~state.R;
                state.aK = state.ci ^ state.aK;
                state.aK = state.J & ~state.aK;

                state.az = state.R | state.f;
                state.az = state.Z ^ state.az;
                state.az = state.br & state.az;

            state.ae = state.f & ~state.R;
            state.ae = state.Z ^ state.ae;
                state.aw = state.f & ~state.R;
                state.aw = state.bF ^ state.aw;
                state.aw = state.br & state.aw;
                    state.bu = state.f & ~state.R;
                    state.bu = state.cd ^ state.bu;
                    state.aw = state.bu ^ state.aw;
                    state.aw = state.J & ~state.aw;

            state.bu = state.R | state.bi;
                state.bL = state.br & ~state.bu;

                state.ba = state.bz ^ state.R;
                state.bK = state.ba ^ state.bK;

                state.ba = state.bF & ~state.R;
                state.ba = state.f ^ state.ba;
                state.ba = state.ba | state.br;
                state.ba = state.ae ^ state.ba;

            state.bJ = state.bo ^ state.R;
                state.bJ = state.br & state.bJ;
                state.bJ = state.aD ^ state.bJ;
                state.bJ = state.J & ~state.bJ;
                state.bJ = state.ba ^ state.bJ;

            state.ba = state.R | state.bo;
                state.ba = state.br & state.ba;
                state.ba = state.bI ^ state.ba;
                state.aK = state.ba ^ state.aK;

                state.ba = state.f & ~state.R;
                state.ba = state.bo ^ state.ba;
                state.ba = state.br & ~state.ba;

            state.bz = state.bz & ~state.R;
                state.bz = state.bF ^ state.bz;
                state.bF = state.R | state.f;
                state.bF = state.bi ^ state.bF;
                state.bF = state.bF | state.br;
                state.bF = state.bu ^ state.bF;
                state.bF = state.J & state.bF;
                state.bF = state.bK ^ state.bF;
                state.bF = state.B & ~state.bF;

            state.cd = state.R | state.cd;
            state.cd = state.bi ^ state.cd;
                state.ap = state.cd ^ state.ap;
                // cd is reused as ci ^ R and read by bK, ae and the masked cd before ba and cd are
                // combined for U.
                state.cd = state.ci ^ state.R;
                state.bK = state.br & state.cd;
                state.bK = state.ae ^ state.bK;
                state.ae = state.cd ^ state.br;
                state.aw = state.ae ^ state.aw;
                state.bF = state.aw ^ state.bF;
                state.bF = state.bF ^ state.aI;
                state.cd = state.br & ~state.cd;
                state.cd = state.bz ^ state.cd;
                state.cd = state.J & state.cd;
                state.cd = state.ci ^ state.cd;
                state.cd = state.B & ~state.cd;

                state.ci = state.f & ~state.R;
                state.ci = state.f ^ state.ci;
                state.ba = state.ci ^ state.ba;
                state.ba = state.J & ~state.ba;
                state.ba = state.ap ^ state.ba;
                state.cd = state.ba ^ state.cd;
                // U absorbs cd here. The earlier reads of U in this call saw its old value.
                state.U = state.cd ^ state.U;


            state.cd = state.R | state.Z;
            state.cd = state.bi ^ state.cd;
            state.az = state.cd ^ state.az;
            state.az = state.J & ~state.az;
            state.az = state.bK ^ state.az;
            state.az = state.az & state.B;
            state.az = state.bJ ^ state.az;
            // g absorbs az. The block near the start that combined g with ai and o used the value
            // from the previous call.
            state.g = state.az ^ state.g;

            state.az = state.R | state.f;
            state.bL = state.az ^ state.bL;

            state.bo = state.bo & ~state.R;
            state.bo = state.J & state.bo;
            state.bo = state.bL ^ state.bo;
            state.bo = state.B & state.bo;
            state.bo = state.aK ^ state.bo;
            // u absorbs bo. This is the last update in the R block.
            state.u = state.bo ^ state.u;

                state.aL = state.A & state.aL;
                state.aL = state.cb ^ state.aL;
                state.aZ = state.aL ^ state.aZ;
                state.aZ = state.bb | state.aZ;
                state.aZ = state.bj ^ state.aZ;
                // T is updated last among the main words. The final steps derive aZ, bj, aL and cb
                // from T, D and ab, and nothing below reads them in this call.
                state.T = state.aZ ^ state.T;

                // aZ = T | D. bj = (ab | aZ) ^ D, aL = (ab | T) ^ T, which equals ab & ~T, and cb
                // = T & ~ab. With T=1, ab=0, aL is 0 and cb is 1.
                state.aZ = state.T | state.D;
                    state.bj = state.ab | state.aZ;
                    state.bj = state.D ^ state.bj;
                state.aL = state.ab | state.T;
                    state.aL = state.T ^ state.aL;
                state.cb = state.T & ~state.ab;
    }
}
