/*
 * Holds one barcode's type, height, text position and content. encode turns them into one printer
 * command: bar width, height and text-position settings, then the print-barcode header, the
 * caller's instruction bytes and the content in GBK.
 */
package escpos;

import java.io.UnsupportedEncodingException;

public final class BarcodeCommand {
	public final byte barcodeType;

	/* 条码期望高度，取值1-255 */
	public final int height;
	/* 条码下方输出的文字位置 0-不输出 1-上方 2-下方 3-上下都有 */
	public final int hriPosition;

	/* 条码数据 */
	public final String content;

	public BarcodeCommand(final byte barcodeType, final int height,
			final int hriPosition, final String content) {
		this.barcodeType = barcodeType;

		this.height = height;
		this.hriPosition = hriPosition;

		this.content = content;
	}

	public final byte[] encode(final String content, final byte... instructions) {
		byte[] contentBytes = null;
		try {
			contentBytes = "gbk" == "" ? content.getBytes() : content
					.getBytes("gbk");
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}

		// Eleven fixed header bytes, plus room for two instruction bytes. With a single
		// instruction byte, the final byte after the content stays zero.
		final byte[] byteCommands = new byte[contentBytes.length + 13];

		// 设置条码的宽度
		byteCommands[0] = 29;
		byteCommands[1] = 119;
		byteCommands[2] = 2;

		// 设置条码期望的高度
		byteCommands[3] = 29;
		byteCommands[4] = 104;
		// Heights outside 1-255 fall back to 162, and text positions outside 0-3 below fall back
		// to 0.
		if (height < 1 || height > 255) {
			byteCommands[5] = (byte) 162;
		} else {
			byteCommands[5] = (byte) height;
		}

		// 是否打印条码下方的文字
		byteCommands[6] = 29;
		byteCommands[7] = 72;
		if (hriPosition < 0 || hriPosition > 3) {
			byteCommands[8] = 0;
		} else {
			byteCommands[8] = (byte) hriPosition;
		}

		// 选择打印条码的类型，及内容
		byteCommands[9] = 29;
		byteCommands[10] = 107;

		int i = 11;
		for (int k = 0; k < instructions.length; k++, i++) {
			byteCommands[i] = instructions[k];
		}

		for (int k = 0; k < contentBytes.length; k++, i++) {
			byteCommands[i] = contentBytes[k];
		}

		return byteCommands;
	}
}
