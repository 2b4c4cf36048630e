/*
 * Runs DBFReadMain.main end to end against a two-record DBF built with JavaDBF in a temporary
 * folder, capturing standard output. Each test then checks the output file, the count file named
 * "count_" plus the output name, the separator argument and the console messages.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFWriter;

public class DBFReadMainTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Restores System.out in finally, so a main that throws cannot leave later tests writing into
	 * this buffer.
	 */
	private String run(String... args) {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			DBFReadMain.main(args);
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	private String writeDBF() throws Exception {
		File in = folder.newFile("in.dbf");
		DBFWriter writer = new DBFWriter(new FileOutputStream(in));
		writer.setFields(new DBFField[] { new DBFField("NAME", DBFDataType.CHARACTER, 10),
				new DBFField("QTY", DBFDataType.NUMERIC, 5, 0) });
		writer.addRecord(new Object[] { "ab", new BigDecimal(12) });
		// The null QTY value checks how an empty numeric field is written.
		writer.addRecord(new Object[] { "cd", null });
		writer.close();
		return in.getPath();
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(folder.getRoot(), name).toPath()));
	}

	@Test
	public void convertsEachRecordToALineAndWritesTheCountBesideIt() throws Exception {
		String out = run(writeDBF(), new File(folder.getRoot(), "out.db").getPath());
		// Without a third argument, fields are joined by ":|", and each record ends with CRLF.
		assertEquals("ab:|12\r\ncd:|\r\n", read("out.db"));
		assertEquals("2", read("count_out.db"));
		assertTrue(out.contains("Total Count: 2"));
	}

	@Test
	public void takesTheSeparatorFromTheThirdArgument() throws Exception {
		run(writeDBF(), new File(folder.getRoot(), "out.db").getPath(), ",");
		assertEquals("ab,12\r\ncd,\r\n", read("out.db"));
	}

	@Test
	public void printsUsageOrErrorOnBadArguments() throws Exception {
		assertTrue(run("in.dbf").contains("使用说明"));
		// Too few arguments must leave the folder empty, with no output or count file.
		assertEquals(0, folder.getRoot().list().length);
		String missing = new File(folder.getRoot(), "none.dbf").getPath();
		// A missing input file must print a message rather than throw, since run passes any
		// exception on.
		assertTrue(run(missing, new File(folder.getRoot(), "out.db").getPath()).contains("生成数据时出现异常"));
	}
}
