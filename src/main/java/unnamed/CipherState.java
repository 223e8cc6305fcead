/*
 * Holds, as plain int fields, the words that the bitsliced networks read and overwrite in place,
 * so one instance carries a running state from one network call to the next. It has no methods.
 * Networks built on the same instance share it, so the order they run in decides what each one
 * reads. A new instance starts with every field at zero.
 */
package unnamed;

/**
 * The words that BitsliceTransform, BitsliceTransform2 and BitslicedRound read and rewrite in place:
 * one field for each name their networks use. Each bit position of a word is one independent lane.
 */
final class CipherState
{
    /**
     * Named words; nothing here resets them, so each keeps the last value a network wrote until
     * another network overwrites it.
     */
    int A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P;
    int Q, R, S, T, U, V, W, X, Y, Z, a, b, c, d, e, f;
    int g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v;
    int w, x, y, z, aA, aB, aC, aD, aE, aF, aG, aH, aI, aJ, aK, aL;
    int aM, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aZ, aa, ab;
    int ac, ad, ae, af, ag, ah, ai, aj, ak, al, am, an, ao, ap, aq, ar;
    int as, at, au, av, aw, ax, ay, az, bA, bB, bC, bD, bE, bF, bG, bH;
    int bI, bJ, bK, bL, bM, bN, bO, bP, bQ, bR, bS, bT, bU, bV, bW, bX;
    int bY, bZ, ba, bb, bc, bd, be, bf, bg, bh, bi, bj, bk, bl, bm, bn;
    int bo, bp, bq, br, bs, bt, bu, bv, bw, bx, by, bz, cA, cB, cC, cD;
    int cE, cF, cG, ca, cb, cc, cd, ce, cf, cg, ch, ci, cj, ck, cl, cm;
    int cn, co, cp, cq, cr, cs, ct, cu, cv, cw, cx, cy, cz;

    /**
     * Intermediate words, kept on the object between calls in the same way as the named ones.
     */
    int x0, x1, x2, x3, x4, x5, x6, x7, x8, x9, x10, x11, x12, x13, x14, x15;
    int x16, x17, x18, x19, x20, x22, x23, x25, x26, x27, x28, x29, x30, x31, x32, x33;
    int x34, x35, x36, x37, x38, x39, x40, x41, x43, x45, x46, x47, x48, x49, x50, x51;
    int x52, x53, x54, x55, x56, x57, x58, x59, x60, x61, x62, x63, x64, x65, x66, x67;
    int x68, x69, x70, x71, x72, x73, x74, x75, x76, x77, x78, x79, x80, x81, x82, x85;
    int x86, x87, x88, x89, x91, x92, x93, x94, x95, x96, x97, x98, x99, x100, x101, x102;
    int x103, x104, x105, x106, x107, x108, x110, x111, x112, x113, x114, x115, x116, x118, x119, x120;
    int x121, x122, x123, x124, x125, x126, x127, x128, x129, x130, x131, x132, x133, x134, x135, x136;
    int x137, x138, x139, x140, x141, x142, x143, x144, x145, x146, x147, x149, x150, x151, x152, x153;
    int x154, x155, x157, x158, x159, x160, x161, x162, x163, x164;
}
