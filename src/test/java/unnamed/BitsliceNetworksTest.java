/*
 * Checks three bitslice networks with one harness. Each network gets a CipherState filled by
 * reflection over its declared fields, runs once through transform, and has its words read back as
 * an int array. From a seeded random start, the state must differ from the start after one and
 * after two runs. Then, for every bit position, a state holding only that bit of each word, copied
 * across all 32 bits, must come out as that same bit of the single-run result.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

/**
 * Each network, called through BlockProcessor.transform, advances its CipherState in place, leaves
 * the arrays alone, and treats every bit position of the words as an independent lane.
 */
public class BitsliceNetworksTest {

	interface Network {
		BlockProcessor on(CipherState state);
	}

	/**
	 * Field order fixes the index order for both read and write, so arrays from one match the
	 * other.
	 */
	private static final Field[] words = CipherState.class.getDeclaredFields();

	private static int[] read(CipherState state) throws Exception {
		int[] values = new int[words.length];
		for (int i = 0; i < words.length; i++)
			values[i] = words[i].getInt(state);
		return values;
	}

	private static CipherState write(int[] values) throws Exception {
		CipherState state = new CipherState();
		for (int i = 0; i < words.length; i++)
			words[i].setInt(state, values[i]);
		return state;
	}

	/**
	 * The byte arrays must come back unchanged (input 1,2,3, output zeros), so every effect of
	 * transform lands in the state.
	 */
	private static int[] run(Network network, int[] values) throws Exception {
		CipherState state = write(values);
		byte[] input = {1, 2, 3}, output = new byte[3];
		network.on(state).transform(input, output);
		assertArrayEquals(new byte[] {1, 2, 3}, input);
		assertArrayEquals(new byte[3], output);
		return read(state);
	}

	private static void checkNetwork(Network network) throws Exception {
		int[] start = new int[words.length];
		Random random = new Random(7);
		for (int i = 0; i < start.length; i++)
			start[i] = random.nextInt();
		int[] once = run(network, start);
		assertNotEquals(Arrays.toString(start), Arrays.toString(once));
		// The second run starts from once, so this compares start with two applications of the
		// network.
		assertNotEquals(Arrays.toString(start), Arrays.toString(run(network, once)));
		for (int bit = 0; bit < 32; bit++) {
			int[] lane = new int[start.length];
			for (int i = 0; i < start.length; i++)
				lane[i] = (start[i] >>> bit & 1) == 0 ? 0 : -1;
			int[] laneResult = run(network, lane);
			for (int i = 0; i < start.length; i++)
				assertEquals(words[i].getName() + " bit " + bit, (once[i] >>> bit & 1) == 0 ? 0 : -1,
						laneResult[i]);
		}
	}

	@Test
	public void bitsliceTransformAdvancesEachLaneAlone() throws Exception {
		checkNetwork(new Network() {
			public BlockProcessor on(CipherState state) {
				return new BitsliceTransform(state, (byte) 0);
			}
		});
	}

	@Test
	public void bitsliceTransform2AdvancesEachLaneAlone() throws Exception {
		checkNetwork(new Network() {
			public BlockProcessor on(CipherState state) {
				return new BitsliceTransform2(state, (byte) 0);
			}
		});
	}

	@Test
	public void bitslicedRoundAdvancesEachLaneAlone() throws Exception {
		checkNetwork(new Network() {
			public BlockProcessor on(CipherState state) {
				return new BitslicedRound(state, (byte) 0);
			}
		});
	}
}
