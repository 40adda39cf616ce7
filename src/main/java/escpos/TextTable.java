/*
 * Lays out rows of separator-joined cells as fixed-width text columns. The header is the first
 * line and addLine appends more. formatRow pads each cell to its column width, counting characters
 * above 0x100 as two columns. A cell that is too wide or holds a newline is cut and its remainder
 * parked in overflow. The row is then rebuilt recursively, with wrapRemainder appending the parked
 * pieces as following rows.
 */
package escpos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class TextTable {
	public boolean rightAlign;

	public TextTable(String header, int[] columnWidths) {

		this.overflow = new HashMap<Integer, String>();
		this.lines = new ArrayList<>();
		this.lines.add(header);

		this.separator = ";";
		this.columnWidths = columnWidths;
	}

	/**
	 * 添加一行
	 *
	 * @param line
	 *            数据按列用separator隔开
	 */
	public final void addLine(final String line) {
		if (this.lines != null)
			this.lines.add(this.lines.size(), line);
	}

	public final String wrapRemainder(final String[] preLines) {
		// Returns "" when nothing is parked; otherwise it returns a newline and one row built from
		// the parked pieces, with empty columns set to a single space. overflow is cleared before
		// formatRow runs because that row can park new remainders.
		final StringBuffer sb = new StringBuffer();
		if (!this.overflow.isEmpty()) {
			final int length = preLines.length;
			final String[] newLines = new String[length];
			for (final Map.Entry<Integer, String> entry : this.overflow
					.entrySet()) {
				final Integer columnIndex = entry.getKey();
				final String columnText = entry.getValue();
				if (columnIndex < preLines.length) {
					newLines[columnIndex] = columnText;
				}
			}

			this.overflow.clear();

			for (int i = 0; i < length; i++) {
				String line = newLines[i];
				if (line == null || line == "") {
					newLines[i] = " ";
				}
			}
			sb.append(this.formatRow(newLines));
			final String format = "\n" + sb.toString();

			return format;
		}
		return "";
	}

	/* 列宽 */
	public final int[] columnWidths;
	/* 列同列之间的分隔符 */
	public final String separator;
	/* 表格的行 */
	public final ArrayList<String> lines;
	/* 截断的下一行内容 */
	public final HashMap<Integer, String> overflow;

	public final String formatRow(final String[] line) {
		final StringBuffer sb = new StringBuffer();
		for (int i = 0; i < line.length; i++) {
			// Trims and cuts cells in the caller's array in place.
			line[i] = line[i].trim();
			final int carriagePos = line[i].indexOf("\n");
			if (carriagePos != -1) {
				this.overflow.put(i, line[i].substring(carriagePos + 1));
				line[i] = line[i].substring(0, carriagePos);
				final String format = new StringBuffer()
						.append(this.formatRow(line))
						.append(this.wrapRemainder(line)).toString();
				return format;
			} else {
				final String columnText = line[i];
				/* 实际字符输出时的长度 */
				int visibleWidth = 0;
				for (int j = 0; j < columnText.length(); j++) {
					final char c = columnText.charAt(j);
					/* 中文字符的时候长度为2 */
					if (c > 0x100) {
						visibleWidth += 2;
					} else {
						visibleWidth += 1;
					}
				}

				// Columns without a configured width default to 8.
				final int columnWidth = i < this.columnWidths.length ? this.columnWidths[i]
						: 8;
				// The last column is never cut. With width 4 and "ab cdefg", width passes 4 at
				// index 4, which backs up to 3; the last space in "ab " is at 2, so "ab" stays and
				// " cdefg" is parked. Cells are trimmed, so a cut never lands at 0.
				if (visibleWidth > columnWidth && i != line.length - 1) {
					int width = 0, index; // 当前列截断位置
					for (index = 0; index < line[i].length(); index++) {
						final char c = line[i].charAt(index);
						if (c > 0x100) {
							width += 2;
						} else {
							width += 1;
						}
						if (width > columnWidth) {
							index = Math.max(index - 1, 0);
							int temp = line[i].substring(0, index)
									.lastIndexOf(" ");
							if (temp == -1)
								temp = index != 0 ? index : 1;
							index = temp;

							break;
						}
					}
					this.overflow.put(i,
							line[i].substring(index, line[i].length()));
					line[i] = line[i].substring(0, index);
					final String format = new StringBuffer()
							.append(this.formatRow(line))
							.append(this.wrapRemainder(line)).toString();
					return format;
				} else {
					// The first column is padded after its text. Later columns are padded before
					// the text when rightAlign is set and after it otherwise, except that the last
					// column gets no trailing spaces.
					if (i == 0) {
						sb.append(line[i]);
						for (int k = 1; k <= columnWidth - visibleWidth; k++) {
							sb.append(" ");
						}
					} else {
						if (this.rightAlign) {
							for (int k = 1; k <= columnWidth - visibleWidth; k++) {
								sb.append(" ");
							}
							sb.append(line[i]);
							continue;
						} else {
							sb.append(line[i]);
							for (int k = 1; k <= columnWidth - visibleWidth; k++) {
								if (i != line.length - 1) {
									sb.append(" ");
								}
							}
						}
					}
				}
			}
		}

		final String format = sb.toString();
		return format;
	}
}
