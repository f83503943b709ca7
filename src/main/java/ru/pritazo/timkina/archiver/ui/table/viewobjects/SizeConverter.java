/*
 * Formats a byte count as plain bytes below 1024, kilobytes up to 1024*1024, otherwise megabytes;
 * SIZECONVERTER is the only instance.
 */
package ru.pritazo.timkina.archiver.ui.table.viewobjects;

/**
 * Implements {@link ISizeConverter}.
 */
public class SizeConverter implements ISizeConverter {
	/**
	 * a sample instantion of {@link SizeConverter}
	 */
	public static final SizeConverter SIZECONVERTER = new SizeConverter();
	
	private SizeConverter(){}
	
	@Override
	public  String sizeAnalyse(long size) {
		float ft = size;
		if (0 <= size && size <= 1023) {
			return "" + size;
		}
		else {
			if (size <= 1024 * 1024) {
				// Truncates to two decimals: 1536 gives 150.0, kept as 150, so "1.5 kB".
				ft = (float)(long)(ft * 100 / 1024) / 100;
				return ft + " kB";
			}
			else {
				ft = (float)(long)(ft * 100 / 1024 / 1024) / 100;
				return ft + " MB";
			}
		}
	}	
}
