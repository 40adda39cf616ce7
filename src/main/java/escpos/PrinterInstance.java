/*
 * Builds byte commands for text, text formatting, barcodes and bitmaps, and writes them through
 * sendBytes to the Bluetooth port held in connection. sendBytes writes and flushes the port's
 * output stream and reports 0 or -1, and readBytes drains whatever the port's input stream has
 * waiting. Text and barcode content is encoded as GBK. printTable relies on TextTable to lay out
 * fixed-width rows, then sends them as text.
 */
package escpos;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import port.BluetoothPort;

public final class PrinterInstance implements Serializable {
        /**
         * Every read and write goes through this port's streams, so it must be assigned before any
         * command is sent.
         */
        public BluetoothPort connection;

        public final void initialize() {
            // ESC @ resets the printer to its power-on settings.
            byte[] instruction = new byte[]{27, 64};
            this.sendBytes(instruction);
        }

        /**
         * 打印条码
         *
         * @param barcodeCommand
         *
         */
        public final void printBarcode(final BarcodeCommand barcodeCommand) {
            // Builds the command bytes for the barcode type, logs them as hex, then sends them.
            // CODE93 and CODE128 get a length byte after the type, types 100-102 use a separate
            // two-dimensional layout, and every other type gets only the type byte.
            byte[] byteCommands;
            final String content = barcodeCommand.content;
            switch (barcodeCommand.barcodeType) {
                case 72: // CODE93
                    // The length byte is the number of UTF-16 characters, cast to a byte.
                    byteCommands = barcodeCommand.encode(content, barcodeCommand.barcodeType,
                            (byte) content.length());
                    break;

                case 73: { // CODE128
                    // 第三个字节长度

                    int size = content.length();
                    char[] chars = content.toCharArray();
                    // sendSize tracks the bytes written into buf: each code-set switch adds two
                    // and each packed digit pair takes one away, so it ends equal to j.
                    int sendSize = size;
                    byte[] buf = new byte[1024];
                    // The three flags record the code set currently selected in buf. At most one
                    // is true at a time, and a switch is written only when the needed set is not
                    // already current.
                    boolean flagA = false;
                    boolean isLegal = false;
                    boolean flagB = false;
                    boolean flagC = false;
                    int j = 0;

                    for (int i = 0; i < size; i++) {
                        // Each character is narrowed to a byte, so the range tests below look only
                        // at its low eight bits; control characters 0-31 need code set A.
                        byte b = (byte) chars[i];
                        if (b >= 0 && b <= 31) {
                            if (i == 0 || !flagA) {
                                // 写入CodeSet，切换到码A
                                buf[j++] = 123;// '{'
                                buf[j++] = 65;// 取字符'A'的ASCII码
                                sendSize += 2;
                                flagA = true;
                                flagB = flagC = false;
                            }
                            buf[j++] = b;
                        } else {
                            if (b >= 48 && b <= 57) {
                                if (!flagC) {
                                    // 其后连续8个字符都是数字时才使用码C
                                    for (int l = 1; l < 9; l++) {
                                        if (i + l == size || (byte) chars[i + l] < 48
                                                || (byte) chars[i + l] > 57) {
                                            isLegal = false;
                                            break;
                                        }
                                        if (l == 8) {
                                            isLegal = true;
                                        }
                                    }
                                }
                                if (isLegal) {
                                    if (!flagC) {
                                        // 写入CodeSet，切换到码C
                                        buf[j++] = 123;// '{'
                                        buf[j++] = 67;// 取字符'C'的ASCII码
                                        sendSize += 2;
                                        flagC = true;
                                        flagA = flagB = false;
                                    }
                                    // In C, two digits become one byte holding their value, e.g.
                                    // '4','7' gives 47. A lone final digit, or one followed by a
                                    // non-digit, falls through and is written in code set B.
                                    if (i != size - 1) {
                                        byte next = (byte) chars[i + 1];
                                        if (next >= 48 && next <= 57) {
                                            // 两位数字合成一个字节
                                            buf[j++] = (byte) ((b - 48) * 10 + (next - 48));
                                            sendSize -= 1;
                                            i++;
                                            continue;
                                        }
                                    }
                                }
                            }
                            if (!flagB) {
                                // 写入CodeSet，切换到码B
                                buf[j++] = 123;// '{'
                                buf[j++] = 66;// 取字符'B'的ASCII码
                                sendSize += 2;
                                flagB = true;
                                flagA = flagC = false;
                            }
                            buf[j++] = b;
                        }
                    }

                    // For "AB123456789", buf holds {B A B {C 12 34 56 78 {B 9, thirteen bytes, and
                    // sendSize is 13. buf goes back into a String with the platform charset, and
                    // encode converts it to GBK again.
                    byteCommands = barcodeCommand.encode(new String(buf, 0, sendSize),
                            barcodeCommand.barcodeType, (byte) sendSize);

                    break;
                }

                case 100:
                case 101:
                case 102: { // 二维条码
                    byte[] contentBytes;
                    try {
                        contentBytes = "gbk" != "" ? content.getBytes("gbk") : content.getBytes();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        byteCommands = null;
                        break;
                    }
                    // Layout: GS Z with the type minus 100 (0, 1 or 2), then ESC Z 2, then height
                    // and hriPosition as the next two bytes, then the content length as low byte
                    // and high byte, then the content. 300 content bytes give length bytes 44 and
                    // 1.
                    byteCommands = new byte[contentBytes.length + 10];
                    byteCommands[0] = 29;
                    byteCommands[1] = 90;
                    byteCommands[2] = (byte) (barcodeCommand.barcodeType - 100);
                    byteCommands[3] = 27;
                    byteCommands[4] = 90;
                    byteCommands[5] = 2;
                    byteCommands[6] = (byte) barcodeCommand.height;
                    byteCommands[7] = (byte) barcodeCommand.hriPosition;
                    byteCommands[8] = (byte) (contentBytes.length % 256);
                    byteCommands[9] = (byte) (contentBytes.length / 256);
                    System.arraycopy(contentBytes, 0, byteCommands, 10, contentBytes.length);
                    break;
                }

                default:
                    // Only the type byte is passed, so encode leaves one zero byte after the
                    // content.
                    byteCommands = barcodeCommand.encode(content,
                            barcodeCommand.barcodeType);
                    break;
            }

            StringBuffer str = new StringBuffer();
            // Hex dump for the log only; byte -1 prints as "ff" and 10 as "0a".
            for (int i = 0; i < byteCommands.length; i++) {
                String s = Integer.toHexString(byteCommands[i] & 0xFF);
                if (s.length() == 1) {
                    s = "0" + s;
                }
                str.append(s + " ");
            }
            Log.i("Barcode", "bar code command: " + str.toString());

            this.sendBytes(byteCommands);
        }

        /**
         * @param bmp 要打印的图片
         */
        public final void printRasterBitmap(final Bitmap bmp) {
            // Sends the bitmap row by row. Each row is 0x16, the row's byte count, one byte per
            // eight pixels, then 0x15 0x01, so every row takes dotWidth + 4 bytes and temp is
            // filled exactly. Width 384 gives 48 data bytes and 52 bytes per row.
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            // Pixels past the last full group of eight are dropped; width 390 still gives 48 bytes
            // per row.
            int dotWidth = width / 8;
            byte[] temp = new byte[dotWidth * height + height * 4];//图片内容+其他指令
            byte[] starTrans = new byte[dotWidth];
            int i = 0, k = 0, size = temp.length;
            int[] one = new int[8];
            System.out.println("+++++++++++++++ Total Bytes: "+size);

            for (int s = 0; s < height; s++) { // 按行扫描
                for (i = 0; i < dotWidth; i++) { // 按列扫描
                    for (int j = 0; j < 8; j++) { // 8像素扫描
                        int color = bmp.getPixel(i * 8 + j, s);
                        // Only fully opaque white (-1, that is 0xFFFFFFFF) prints blank. Every
                        // other colour, transparent included, sets a dot.
                        if (color == -1) {
                            one[j] = 0;
                        }else {
                            one[j] = 1;
                        }
                    }
                    // The leftmost pixel of each group goes to the high bit (128) and the
                    // rightmost to the low bit.
                    starTrans[i] = (byte) (one[0] * 128 + one[1] * 64 + one[2]
                            * 32 + one[3] * 16 + one[4] * 8 + one[5] * 4
                            + one[6] * 2 + one[7]);

                }
                // k holds the index of the last byte written. Later rows advance it before
                // writing, while the first row starts at index 0.
                if (s!=0){
                    k++;
                    temp[k] = (byte) 0x16;
                }else {
                    temp[k] = (byte) 0x16;
                }
                k++;
                temp[k] = (byte) dotWidth;// 行宽度
                for (int index = 0; index < dotWidth; index++) {
                    k++;
                    temp[k] = starTrans[index];
                }

                k++;
                temp[k] = (byte) 0x15;
                k++;
                temp[k] = (byte) 0x01;

            }

            sendBytes(temp);
        }

        /**
         * 指令：ESC * m nL nH d1...dk
         * @param bmp
         */
        public final void printEscBitmap(final Bitmap bmp) {
            // Prints the bitmap in horizontal bands eight pixel rows tall, each band one ESC *
            // command with one data byte per pixel column. PICTURE_WIDTH holds the bitmap's
            // height, and PICTURE_HEIGHT, copied into heightPix, holds its width.
            int mode;
            // 图像高度
            int PICTURE_WIDTH = bmp.getHeight();
            // 图像宽度
            int PICTURE_HEIGHT = bmp.getWidth();

            int heightPix = PICTURE_HEIGHT;

            // 图片宽度小于240时每行后追加换行，否则最后统一换行
            byte[] temp;
            // Mode 1 (bitmap narrower than 240 pixels) appends LF after each printed band, and
            // mode 0 appends CR LF once at the end. temp is sized as if every band printed:
            // heightPix + 5 command bytes each, plus one LF in mode 1 or two trailing bytes in
            // mode 0.
            if (heightPix < 240) {
                temp = new byte[(heightPix + 6) * (PICTURE_WIDTH / 8 + 1)];
                mode = 1;
            } else {
                temp = new byte[(heightPix + 5) * (PICTURE_WIDTH / 8 + 1) + 2];
                mode = 0;
            }

            // One band's command: five header bytes plus heightPix data bytes. Its mode byte is
            // always 1, whatever the mode variable says.
            byte[] start = new byte[heightPix + 5];

            int i = 0, j = 0, k = 0, m = 8;
            // flag is the index of the last byte written to temp. It starts at -1 so the first
            // ++flag writes index 0.
            int flag = -1;
            int[] bb = new int[8];
            boolean isEmpty = true;

            // 得到点位阵
            for (i = 0; i < (PICTURE_WIDTH / m + 1); i++) {
                // Runs height / 8 + 1 times. Height 100 gives 13 bands, the last covering rows
                // 96-103, with rows past 99 treated as blank.
                start[0] = 0x1B;
                start[1] = 0x2a;
                // 模式
                start[2] = (byte) 1;
                // nL nH
                start[3] = (byte) (heightPix % 256);
                // For example, width 200 gives nL 200 and nH 0, and width 384 nL 128 and nH 1.
                start[4] = (byte) (heightPix / 256);

                // k restarts at 4 so the first data byte lands at start[5]; after the loop k is
                // heightPix + 4.
                k = 4;
                isEmpty = true;

                for (j = 0; j < heightPix; j++) {
                    for (int x = 0; x < 8; x++) {
                        // Rows beyond the bitmap's height become 0 bits. Within a band, the top
                        // row goes to the high bit.
                        if ((i * 8 + x) < PICTURE_WIDTH && j >= 0) {
                            int color = bmp.getPixel(j, i * 8 + x);
                            if (color == -1) {
                                bb[x] = 0;
                            } else {
                                bb[x] = 1;
                            }
                        } else {
                            bb[x] = 0;
                        }
                    }
                    start[++k] = (byte) (bb[0] * 128 + bb[1] * 64 + bb[2] * 32
                            + bb[3] * 16 + bb[4] * 8 + bb[5] * 4 + bb[6] * 2 + bb[7] * 1);
                    if (start[k] != 0) {
                        isEmpty = false;
                    }
                }
                // A band with any dot is copied whole. A blank band becomes ESC J 8, which feeds
                // eight dots without sending pixel data and uses only three bytes.
                if (!isEmpty) {
                    for (j = 0; j < k + 1; j++) {
                        if (j == 0 && flag == 0) {
                            temp[flag] = start[j];
                        } else {
                            temp[++flag] = start[j];
                        }
                    }
                    if (mode == 1) {
                        temp[++flag] = 0x0A;
                    }
                } else {
                    if (flag == 0) {
                        temp[flag] = 0x1b;
                    } else {
                        temp[++flag] = 0x1b;
                    }
                    temp[++flag] = 0x4a;
                    temp[++flag] = 0x08;
                }
            }

            if (mode == 0) {
                // 最后追加回车换行
                temp[++flag] = 0x0D;
                temp[++flag] = 0x0A;
            }

            // Only the flag + 1 bytes actually written are sent, so blank bands shrink the output
            // below temp's size.
            byte[] sendArray = new byte[(flag + 1)];
            for (i = 0; i < sendArray.length; i++) {
                sendArray[i] = temp[i];
            }
            StringBuffer str = new StringBuffer();
            // Logs in chunks: the first ends at index 100 and holds 101 bytes, later ones hold
            // 100, and the last ends at index flag.
            for (int idx = 0; idx < sendArray.length; idx++) {
                String s = Integer.toHexString(sendArray[idx] & 0xFF);
                if (s.length() == 1) {
                    s = "0" + s;
                }
                str = str.append(s + " ");
                if (idx != 0) {
                    if (idx % 100 == 0 || idx == flag) {
                        Log.e("12345", str.toString());
                        str = new StringBuffer();
                    }
                }
            }

            sendBytes(sendArray);
        }

        /**
         * 打印表格
         *
         * @param t
         */
        public final void printTable(TextTable t) {
            // Formats every stored line, the header first, by splitting it on the table's
            // separator and padding it with formatRow; wrapped cells add extra rows. The whole
            // table goes out as a single text write.
            StringBuffer sbr = new StringBuffer();
            for (int i = 0; i < t.lines.size(); i++) {
                sbr.append(t.formatRow(t.lines.get(i).split(t.separator)));
                sbr.append("\n");
            }
            this.printText(sbr.toString());
        }

        /**
         * 打印纯文本文件
         *
         * @param content
         */
        public final int printText(final String content) {
            // If GBK is unavailable, contentBytes stays null and sendBytes returns -1 without
            // writing.
            byte[] contentBytes = null;
            try {
                contentBytes = "gbk" != "" ? content.getBytes("gbk") : content.getBytes();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return this.sendBytes(contentBytes);
        }

        /**
         * 读取bytes
         *
         * @return
         */
        public final byte[] readBytes() {
            // Reads only what the input stream reports as available, so it does not wait for data.
            // Returns null when nothing is waiting, when the port has no input stream, or after an
            // IOException. port.readLength is updated only when available() succeeds.
            BluetoothPort port = this.connection;
            byte[] data = null;
            try {
                InputStream inputStream = port.inputStream;
                if (inputStream != null) {
                    int available = inputStream.available();
                    port.readLength = available;
                    if (available > 0) {
                        data = new byte[available];
                        port.inputStream.read(data);
                    }
                }
            } catch (IOException e) {
                Log.i("BluetoothPort", "read error");
                e.printStackTrace();
            }
            Log.w("BluetoothPort", "read length:" + port.readLength);
            return data;
        }

        /**
         * 直接写入打印机,成功返回0,失败返回-1
         *
         * @param data
         */
        public final int sendBytes(final byte[] data) {
            // -1 also covers null data, a port without an output stream, and an IOException from
            // write or flush. Data is flushed right after writing.
            if (data == null)
                return -1;
            Log.i("PrinterInstance", "sendByteData length is: " + data.length);

            BluetoothPort port = this.connection;
            int result = -1;
            try {
                OutputStream outputStream = port.outputStream;
                if (outputStream != null) {
                    outputStream.write(data);
                    port.outputStream.flush();
                    result = 0;
                }
            } catch (IOException e) {
                Log.i("BluetoothPort", "write error.");
                e.printStackTrace();
            }
            return result;
        }

        public final void setCharSize(int width, int high) {
            // Sends GS ! with width in the high four bits and height in the low four; width 1 and
            // height 2 give 18 (0x12). Any value outside 0-7 sends nothing.
            if (width >= 0 && width <= 7 && high >= 0 && high <= 7) {
                byte mode = (byte) (width * 16 + high);
                byte[] instruction = new byte[]{29, 33, mode};
                this.sendBytes(instruction);
            }
        }

        /**
         * 设置文本打印格式
         *
         * @param textFormat
         * @param textFormatParam
         */
        public final void setTextFormat(final int textFormat, final int textFormatParam) {
            // Each case fills the two-byte prefix, and textFormatParam becomes the third byte
            // after a byte cast, so 300 is sent as 44.
            final byte[] instruction = new byte[3];

            switch (textFormat) {
                case 0: {
                    // ESC J
                    instruction[0] = 27;
                    instruction[1] = 74;
                }
                break;
                case 1: {
                    // ESC d
                    instruction[0] = 27;
                    instruction[1] = 100;
                }
                break;
                case 2: {
                    // ESC !
                    instruction[0] = 27;
                    instruction[1] = 33;
                }
                break;
                case 3: {
                    // ESC U
                    instruction[0] = 27;
                    instruction[1] = 85;
                }
                break;
                case 4: {
                    // ESC V
                    instruction[0] = 27;
                    instruction[1] = 86;
                }
                break;
                case 5: {
                    // ESC W
                    instruction[0] = 27;
                    instruction[1] = 87;
                }
                break;
                case 6: {
                    // ESC -
                    instruction[0] = 27;
                    instruction[1] = 45;
                }
                break;
                case 7: {
                    // ESC +
                    instruction[0] = 27;
                    instruction[1] = 43;
                }
                break;
                case 8: {
                    // ESC i
                    instruction[0] = 27;
                    instruction[1] = 105;
                }
                break;
                case 9: {
                    // ESC c
                    instruction[0] = 27;
                    instruction[1] = 99;
                }
                break;
                case 10: {
                    // ESC 3
                    instruction[0] = 27;
                    instruction[1] = 51;
                }
                break;
                case 11: {
                    // ESC SP
                    instruction[0] = 27;
                    instruction[1] = 32;
                }
                break;
                case 12: {
                    // FS P
                    instruction[0] = 28;
                    instruction[1] = 80;
                }
                break;
                case 13: {
                    // ESC a
                    instruction[0] = 27;
                    instruction[1] = 97;
                    // n只能取0,1,2
                    if (textFormatParam > 2 || textFormatParam < 0) {
                        return;
                    }
                }
                break;
            }
            instruction[2] = (byte) textFormatParam;
            this.sendBytes(instruction);
        }

}
