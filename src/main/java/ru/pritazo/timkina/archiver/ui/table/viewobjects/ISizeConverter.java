package ru.pritazo.timkina.archiver.ui.table.viewobjects;

/**
 * Interface for classes that convers byte in String format
 */
public interface ISizeConverter {
	/**
	 * Convers byte in String format
	 * @param size a file size
	 * @return the converted size
	 */
	public String sizeAnalyse(long size);
}
