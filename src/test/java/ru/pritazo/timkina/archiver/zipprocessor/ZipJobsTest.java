/*
 * Runs the zip loading, unzipping and packing jobs on real files. setUp writes a fresh test
 * archive and its source files into a new folder and loads the archive. Each test can then compare
 * the tree, or the extracted bytes, with the files beside the archive. The extra archives built
 * here go into the same folder.
 */
package ru.pritazo.timkina.archiver.zipprocessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import junit.framework.TestCase;

import ru.pritazo.timkina.archiver.TestArchive;
import ru.pritazo.timkina.archiver.filetree.IDirectory;
import ru.pritazo.timkina.archiver.filetree.IFile;

public class ZipJobsTest extends TestCase {
	private File myZip;
	private File myDir;
	private IDirectory myRoot;

	@Override
	protected void setUp() throws Exception {
		myZip = TestArchive.create();
		myDir = myZip.getParentFile();
		myRoot = new ZipLoader().loadFile(myZip.getAbsolutePath());
	}

	public void testLoadFile() {
		IDirectory docs = myRoot.getDirectoryByName("docs");
		IFile b = docs.getFiles().get(0);
		IDirectory sub = docs.getDirectoryByName("sub");
		assertEquals(Arrays.asList(docs), myRoot.getDirectories());
		assertEquals("a.txt", myRoot.getFiles().get(0).getShortName());
		assertSame(docs, b.getParent());
		assertEquals("b.bin", b.getShortName());
		assertEquals("docs/b.bin", b.getName());
		// An entry's full path is the archive's absolute path followed by the entry's segments,
		// joined with the platform separator.
		assertEquals(myZip.getAbsolutePath() + File.separator + "docs" + File.separator + "b.bin", b.getFullPath());
		assertEquals("c.txt", sub.getFiles().get(0).getShortName());
		// Each file in the test archive holds 300 bytes per character of its entry name:
		// docs/b.bin has 10 characters, so 3000 bytes. A folder's size sums everything beneath it,
		// and the root adds the 1500 bytes of a.txt.
		assertEquals(3000, b.getSize());
		assertEquals(3000 + 4200, docs.getSize());
		assertEquals(1500 + 3000 + 4200, myRoot.getSize());
	}

	public void testLoadWithoutFolderEntries() throws IOException {
		// Neither d/, d/e/ nor x/ has an entry of its own, so the loader must build those folders
		// from the paths. A folder keeps its trailing slash in its name.
		File zip = emptyEntries("flat.zip", "d/e/f.txt", "x/y/");
		IDirectory root = new ZipLoader().loadFile(zip.getAbsolutePath());
		IFile f = root.getDirectoryByName("d").getDirectoryByName("e").getFiles().get(0);
		assertEquals(zip.getAbsolutePath() + File.separator + "d" + File.separator + "e" + File.separator + "f.txt", f.getFullPath());
		assertEquals("x/y/", root.getDirectoryByName("x").getDirectoryByName("y").getName());
	}

	public void testLoadNotZip() {
		try {
			// a.txt holds bytes with no zip structure, so loading it must fail with an IOException
			// that carries a message.
			new ZipLoader().loadFile(new File(myDir, "a.txt").getAbsolutePath());
			fail();
		} catch (IOException e) {
			assertNotNull(e.getMessage());
		}
	}

	public void testUnzipFolderAndFile() throws IOException {
		IDirectory docs = myRoot.getDirectoryByName("docs");
		File out = new File(myDir, "out");
		// Selecting a folder extracts everything beneath it and keeps each file's archive path.
		new Unzipper().unzip(myRoot.getName(), Arrays.asList(docs, myRoot.getFiles().get(0)), out.getPath());
		assertSameContent("docs/b.bin", new File(out, "docs/b.bin"));
		assertSameContent("docs/sub/c.txt", new File(out, "docs/sub/c.txt"));
		assertSameContent("a.txt", new File(out, "a.txt"));

		// a file of a subfolder is written under its short name
		File outFile = new File(myDir, "outFile");
		new Unzipper().unzip(myRoot.getName(), docs.getFiles(), outFile.getPath());
		assertSameContent("docs/b.bin", new File(outFile, "b.bin"));
		assertFalse(new File(outFile, "docs").exists());
	}

	public void testUnzipOutsideTarget() throws IOException {
		// Each ../ climbs one level, so under myDir/out the last entry would land at
		// myDir/evil.txt, outside the target folder.
		File zip = emptyEntries("evil.zip", "a/", "a/../", "a/../../", "a/../../evil.txt");
		IDirectory root = new ZipLoader().loadFile(zip.getAbsolutePath());
		List<IFile> selected = Arrays.<IFile>asList(root.getDirectoryByName("a"));
		try {
			new Unzipper().unzip(zip.getAbsolutePath(), selected, new File(myDir, "out").getPath());
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage().startsWith("Entry is outside of the target directory"));
			// The job must fail before that file is written.
			assertFalse(new File(myDir, "evil.txt").exists());
		}
	}

	public void testMakeZip() throws IOException {
		File[] input = {new File(myDir, "a.txt"), new File(myDir, "docs")};
		ZipMaker maker = new ZipMaker();
		IDirectory packed = maker.makeZip(new File(myDir, "packed"), input);
		// makeZip adds .zip to a target name that lacks it. The returned root is named by the
		// archive's absolute path and starts with a ".." folder.
		assertEquals(new File(myDir, "packed.zip").getAbsolutePath(), packed.getName());
		assertEquals("..", packed.getDirectories().get(0).getName());
		IDirectory docs = packed.getDirectoryByName("docs");
		assertEquals("b.bin", docs.getFiles().get(0).getShortName());
		// Entry names are relative to the inputs' parent folder, so files under docs keep that
		// prefix while a.txt stands alone.
		assertEquals("docs/sub/c.txt", docs.getDirectoryByName("sub").getFiles().get(0).getName());
		assertEquals("a.txt", packed.getFiles().get(0).getName());
		// The packed files hold the same bytes as the test archive, so the totals match.
		assertEquals(myRoot.getSize(), packed.getSize());

		assertEquals(myRoot.getSize(), maker.makeZip(new File(myDir, "named.zip"), input).getSize());
		assertTrue(new File(myDir, "named.zip").exists());
		// A target name that already ends in .zip is used as it is.
		assertFalse(new File(myDir, "named.zip.zip").exists());
	}

	/** Writes a zip of empty entries with the given names into the test folder */
	private File emptyEntries(String zipName, String... names) throws IOException {
		File zip = new File(myDir, zipName);
		ZipOutputStream writer = new ZipOutputStream(new FileOutputStream(zip));
		for (String name : names) {
			writer.putNextEntry(new ZipEntry(name));
		}
		// Closing finishes the archive's central directory; without it the file would not be a
		// complete zip.
		writer.close();
		return zip;
	}

	private void assertSameContent(String name, File written) throws IOException {
		// Compares the source file under myDir with its extracted copy, byte for byte.
		assertTrue(Arrays.equals(Files.readAllBytes(new File(myDir, name).toPath()), Files.readAllBytes(written.toPath())));
	}
}
