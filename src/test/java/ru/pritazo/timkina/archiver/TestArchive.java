package ru.pritazo.timkina.archiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Makes the tests' archive: a.txt, docs/, docs/b.bin, docs/sub/, docs/sub/c.txt
 */
public class TestArchive {
	/**
	 * Folders come before the files inside them, so mkdirs has made the parent folder before
	 * Files.write needs it.
	 */
	private static final String[] NAMES = {"a.txt", "docs/", "docs/b.bin", "docs/sub/", "docs/sub/c.txt"};

	/**
	 * Writes the files into a new folder under target/ and zips them into test.zip beside them
	 * @return the archive
	 */
	public static File create() throws IOException {
		new File("target").mkdirs();
		File dir = Files.createTempDirectory(new File("target").toPath(), "archive").toFile();
		File zip = new File(dir, "test.zip");
		ZipOutputStream writer = new ZipOutputStream(new FileOutputStream(zip));
		try {
			for (String name : NAMES) {
				writer.putNextEntry(new ZipEntry(name));
				if (name.endsWith("/")) {
					new File(dir, name).mkdirs();
				} else {
					// Each file has 300 bytes per character of its name: a.txt 1500, docs/b.bin
					// 3000, docs/sub/c.txt 4200. The tests add up these sizes.
					byte[] content = new byte[name.length() * 300];
					for (int i = 0; i < content.length; i++) {
						content[i] = (byte) (i * name.length());
					}
					Files.write(new File(dir, name).toPath(), content);
					writer.write(content);
				}
			}
		} finally {
			writer.close();
		}
		return zip;
	}
}
