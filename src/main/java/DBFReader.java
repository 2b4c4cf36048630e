// The reader that DBFReadMain uses: it hands the reading on to JavaDBF.
import java.io.FileInputStream;

public class DBFReader {
	private final com.linuxense.javadbf.DBFReader reader;
	/**
	 * The record already read ahead, or null once JavaDBF has no more records; hasNextRecord
	 * depends on this.
	 */
	private Object[] next;

	public DBFReader(String fileName) throws Exception {
		reader = new com.linuxense.javadbf.DBFReader(new FileInputStream(fileName));
		// Reads the first record up front so hasNextRecord can answer before any nextRecord call.
		next = reader.nextRecord();
	}

	public boolean hasNextRecord() {
		return next != null;
	}

	public Object[] nextRecord() {
		Object[] record = next;
		// Advances the read-ahead before the current record is returned.
		next = reader.nextRecord();
		// Null field values become empty strings, so a blank numeric field reaches callers as "".
		for (int b = 0; b < record.length; ++b)
			if (record[b] == null)
				record[b] = "";
		return record;
	}

	public int getFieldCount() {
		return reader.getFieldCount();
	}

	public void close() {
		reader.close();
	}
}
