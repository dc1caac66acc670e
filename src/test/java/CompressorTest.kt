/*
 * Tests the whole encoder and decoder through their console prompts on temporary files, then
 * checks each stage on its own: the transform round trip for lengths that are not powers of two,
 * move-to-front positions, and gamma coding with padding.
 */
import java.io.File
import kotlin.io.path.createTempDirectory
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class CompressorTest {
    private fun run(main: () -> Unit, input: File, output: File) {
        // Supplies the two file names that transformFile reads, one per line.
        System.setIn("${input.path}\n${output.path}\n".byteInputStream())
        main()
    }

    @Test
    fun encoderThenDecoderRestoresTheFile() {
        val dir = createTempDirectory().toFile()
        val original = File(dir, "in")
        // This uses repeating runs of a few symbols, so the archive should come out smaller than
        // the 2000-byte input.
        val bytes = (0 until 2000).map { (if (it % 7 < 4) 200 + it % 3 else it % 5).toByte() }.toByteArray()
        original.writeBytes(bytes)
        val archive = File(dir, "arc")
        val restored = File(dir, "out")

        run({ encoder.main() }, original, archive)
        run({ decoder.main() }, archive, restored)

        assertContentEquals(bytes, restored.readBytes())
        assertTrue(archive.length() < original.length())

        // An empty file still round-trips, since the archive then holds only the encoded index.
        original.writeBytes(ByteArray(0))
        run({ encoder.main() }, original, archive)
        run({ decoder.main() }, archive, restored)
        assertContentEquals(ByteArray(0), restored.readBytes())
    }

    @Test
    fun barrowsRestoresLengthThatIsNotAPowerOfTwo() {
        // "aaaaab" has n=6 and needs 3 passes, while 2^22 + 2 symbols need 23 passes, and the
        // single 1 makes nearly all shifts share long prefixes.
        for (input in listOf("aaaaab".map { it.code }, List((1 shl 22) + 2) { if (it == 1 shl 22) 1 else 0 })) {
            val (output, index) = barrows.encode(input)
            assertEquals(input, barrows.decode(output, index))
        }
    }

    @Test
    fun mtfWritesPositionsAndMovesToFront() {
        assertEquals(listOf(1, 0, 1, 3), mtf.encode(listOf(1, 1, 0, 3)))
        assertEquals(listOf(1, 1, 0, 3), mtf.decode(listOf(1, 0, 1, 3)))
    }

    @Test
    fun monotoneRoundTripsLargeValuesAndIgnoresPadding() {
        val values = listOf(0, 300, 5, 100000, 0)
        assertEquals(values, monotone.decode(monotone.encode(values)))
        // The value 0 is coded as x + 1 = 1, which is the single bit 1 padded to 0b10000000.
        assertEquals(listOf(0b10000000), monotone.encode(listOf(0)))
        assertEquals(listOf(0), monotone.decode(listOf(0b10000000)))
    }
}
