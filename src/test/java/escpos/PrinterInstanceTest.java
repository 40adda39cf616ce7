/*
 * Checks under Robolectric the ESC/POS bytes that PrinterInstance writes. Before each test the
 * printer gets a BluetoothPort over a shadow socket, and its output stream is swapped for an
 * in-memory buffer. Each test then calls a printer method and compares the captured bytes, which
 * sent() drains. The tests cover plain text, a text table, character size, three barcode types,
 * raster and column bitmaps, wrapped text drawing and send failures.
 */
package escpos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import port.BluetoothPort;

@RunWith(RobolectricTestRunner.class)
public class PrinterInstanceTest {
    private static final byte GS = 29, LB = '{';
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrinterInstance printer = new PrinterInstance();

    @Before
    public void connect() throws IOException {
        // The port constructor takes its streams from the shadow socket, so outputStream must be
        // replaced after construction for writes to land in out.
        printer.connection = new BluetoothPort(Shadow.newInstanceOf(BluetoothSocket.class));
        printer.connection.outputStream = out;
    }

    private byte[] sent() {
        byte[] b = out.toByteArray();
        // Resetting after each read means the next assertion sees only the bytes of the following
        // call.
        out.reset();
        return b;
    }

    @Test
    public void textTableAndCharSize() {
        assertEquals(0, printer.printText("Total 5000\n"));
        assertArrayEquals("Total 5000\n".getBytes(), sent());

        TextTable t = new TextTable("Art;Qte", new int[]{4, 4});
        t.addLine("ab cdef;2");
        printer.printTable(t);
        // Both columns are 4 wide. "ab cdef" does not fit, so it splits into "ab" padded to "ab  "
        // beside "2", and "cdef" goes on its own line. The last column is never padded.
        assertEquals("Art Qte\nab  2\ncdef\n", new String(sent()));

        // Width 1 goes into bits 4-6 as 0x10 and height 2 goes into bits 0-2 as 0x02, giving 0x12.
        printer.setCharSize(1, 2); // GS ! n: width in bits 4-6, height in bits 0-2
        assertArrayEquals(new byte[]{GS, '!', 0x12}, sent());
        // A width of 8 is outside the 3-bit range 0-7, and the expected result is that nothing is
        // sent.
        printer.setCharSize(8, 0);
        assertEquals(0, sent().length);
    }

    @Test
    public void barcodes() {
        // The expected prefix is module width 2, height 80 and HRI position 2, followed by GS k
        // and the type byte.
        byte[] head = {GS, 'w', 2, GS, 'h', 80, GS, 'H', 2, GS, 'k'};
        // CODE128 (GS k 73 n): code B for letters, code C for the run of digits, packed in pairs
        printer.printBarcode(new BarcodeCommand((byte) 73, 80, 2, "AB123456789"));
        // The length byte 13 counts every data byte that follows: 4 for {B A B, 6 for {C and the
        // digits 12345678 packed into four bytes, and 3 for {B 9. The lone trailing digit goes
        // back to code B.
        assertArrayEquals(concat(head, new byte[]{73, 13, LB, 'B', 'A', 'B', LB, 'C', 12, 34, 56, 78, LB, 'B', '9'}), sent());
        // CODE39 (GS k 4 d... NUL)
        printer.printBarcode(new BarcodeCommand((byte) 4, 80, 2, "A1"));
        assertArrayEquals(concat(head, new byte[]{4, 'A', '1', 0}), sent());
        // CODE93 (GS k 72 n)
        printer.printBarcode(new BarcodeCommand((byte) 72, 80, 2, "A1"));
        assertArrayEquals(concat(head, new byte[]{72, 2, 'A', '1'}), sent());
    }

    @Test
    public void rasterBitmapRowsAreDotLines() {
        Bitmap bmp = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.WHITE);
        bmp.setPixel(0, 0, Color.BLACK);
        bmp.setPixel(7, 0, Color.BLACK);
        bmp.setPixel(15, 1, Color.BLACK);
        printer.printRasterBitmap(bmp);
        // each row: SYN n d1..dn (one dot line, leftmost dot in the high bit), then NAK 1 (feed one dot line)
        assertArrayEquals(new byte[]{0x16, 2, (byte) 0x81, 0, 0x15, 1, 0x16, 2, 0, 1, 0x15, 1}, sent());
    }

    @Test
    public void escBitmapGivesItsColumnCountInTwoBytes() {
        Bitmap bmp = Bitmap.createBitmap(384, 1, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.WHITE);
        bmp.setPixel(0, 0, Color.BLACK);
        printer.printEscBitmap(bmp);
        byte[] b = sent();
        // ESC * 1 nL nH (384 columns: nL 128, nH 1), one byte per column, then CR LF
        assertArrayEquals(new byte[]{27, '*', 1, (byte) 128, 1, (byte) 0x80}, Arrays.copyOf(b, 6));
        // The total is the 5 header bytes, plus one byte for each of the 384 columns, plus CR LF.
        assertEquals(5 + 384 + 2, b.length);
    }

    @Test
    public void wrappedTextDrawsEveryLine() {
        List<String> lines = new ArrayList<>();
        TextRenderer r = new TextRenderer();
        r.canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // The text is trimmed because a drawn line may carry leading or trailing spaces
                // around its word.
                lines.add(text.trim());
            }
        };
        r.paint = new Paint();
        // The width is measured from "aaaaa bbbb", so two five-letter words never fit on one line
        // and each word must be drawn alone.
        r.lineWidth = (int) r.paint.measureText("aaaaa bbbb");
        r.wrap = true;
        r.drawWrappedText("aaaaa bbbbb ccccc ddddd eeeee fffff");
        assertEquals(Arrays.asList("aaaaa", "bbbbb", "ccccc", "ddddd", "eeeee", "fffff"), lines);
    }

    @Test
    public void sendBytesFailsWithoutStreamOrData() {
        // sendBytes returns -1 for null data. It also returns -1 once the port has no output
        // stream, and printText passes that -1 on.
        assertEquals(-1, printer.sendBytes(null));
        printer.connection.outputStream = null;
        assertEquals(-1, printer.sendBytes(new byte[]{27, 64}));
        assertEquals(-1, printer.printText("x"));
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
