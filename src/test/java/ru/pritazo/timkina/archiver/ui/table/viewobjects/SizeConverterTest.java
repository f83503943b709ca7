/*
 * Checks the shared SizeConverter at each unit: bytes, whole and fractional kilobytes, and
 * megabytes.
 */
package ru.pritazo.timkina.archiver.ui.table.viewobjects;

import junit.framework.TestCase;

public class SizeConverterTest extends TestCase {
	private ISizeConverter sc;
	protected void setUp() throws Exception {
		sc = SizeConverter.SIZECONVERTER;
	}
	
	public void testBytes() {
		assertEquals("5", sc.sizeAnalyse(5));
	}
	
	public void testKiloBytes() {
		assertEquals("1.0 kB", sc.sizeAnalyse(1024));
	}
	
	public void testKiloBytesFraction() {
		// 2089*100/1024 is 204.0039, truncated to 204, hence 2.04 rather than a rounded value.
		assertEquals("2.04 kB", sc.sizeAnalyse(2089));
	}
	
	public void testMegaBytes() {
		assertEquals("19931.79 MB", sc.sizeAnalyse(20899999999l));
	}
}
