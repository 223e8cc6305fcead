package unnamed;

/**
 * A fixed network that advances the CipherState it was built on. The byte arrays are not read.
 */
interface BlockProcessor
{
    void transform(byte[] input, byte[] output);
}
