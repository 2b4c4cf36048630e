/*
 * Reads each record of a DBF file through DBFReader and writes its field values as text to an
 * output file, then writes the number of records read to a second file beside it whose name is the
 * output name prefixed with "count_". main checks the argument count and passes the input name,
 * output name and separator to inputDBFBody.
 */
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

public class DBFReadMain {
	
	/**
	 * Always returns an empty string; the result is the data file and the count file on disk.
	 */
	public static String inputDBFBody(String indbfName, String outdbfName, String fields) throws Exception {
		DBFReader dbfreader = new DBFReader(indbfName);
		String outcountdbfName = outdbfName;
		System.out.println(outcountdbfName);
		
		long begin0 = System.currentTimeMillis();
		FileOutputStream outSTr = null;
		BufferedOutputStream Buff=null;
		outSTr = new FileOutputStream(new File(outdbfName));		
		Buff = new BufferedOutputStream(outSTr);
		int i = 0;		
		try{
		while(dbfreader.hasNextRecord())
		{
			Object aobj[] = dbfreader.nextRecord();
			String dbfstr=new String();
			try{
				// fields joined by the separator, one record per line
				for (int b = 0; b < dbfreader.getFieldCount(); ++b) {
					if (b == (dbfreader.getFieldCount() - 1))
						dbfstr=aobj[b].toString() + "\r\n";
					else
						dbfstr=aobj[b].toString() + fields;
					Buff.write(dbfstr.getBytes());
				}	
			}catch(Exception e){
				e.printStackTrace();
			}
				
			// The inner catch prints an error and carries on, so a record whose fields failed to
			// write is still counted.
			i++;
		}
		}catch(Exception e){
			// If reading fails, the output stream is closed before the exception is rethrown. The
			// finally block closes the reader whether or not reading failed.
			Buff.close();
			throw e;
		}finally{
			dbfreader.close();
		}
		long end0 = System.currentTimeMillis();		
		System.out.println("BufferedOutputStream执行耗时:" + (end0-begin0) + " 豪秒");			
		Buff.flush();
		Buff.close();
		
		
		String fName = outdbfName.trim();
		// Paths are split on the last File.separator; with none, lastIndexOf gives -1, so
		// fileName_temp is the whole name and filePath is empty.
		String fileName_temp = fName.substring(fName.lastIndexOf(File.separator)+1);
		String filePath = fName.substring(0,fName.lastIndexOf(File.separator)+1);		
		System.out.println(fileName_temp);
		
		@SuppressWarnings("unused")
		String currentPath = System.getProperty("user.dir");		
		// filePath already ends in the separator, so "C:\out\a.db" gives "C:\out\count_a.db".
		String fileName = filePath + "count_"+fileName_temp;
		System.out.println("count file path:" + fileName);	

		// With append set to false, an existing count file is overwritten rather than extended.
		FileWriter countFileWriter = new FileWriter(fileName, false);
		BufferedWriter bufferedWriter =new BufferedWriter(countFileWriter);
		
		String countStr = String.valueOf(i);	
		
		bufferedWriter.write(countStr);
		bufferedWriter.flush();
		bufferedWriter.close();		

		System.out.println("Total Count: "+i);		

		
		return "";
	}

	public static void main(String[] args) {
		try{
		if (args.length < 2) {
			System.out.println("使用说明：");
			System.out.println("1传递参数：采集DBF文件名称 生成DB文件名称 字段分隔符!!!");
			System.out.println("例 XXXX.DBF XXX.DB");
		} else {
			System.out.println("我们的值是这样的情况："+args[1]);
			int i = args.length;
			// With more than three arguments, main returns without printing anything or writing
			// any file.
			if (i > 3)
				return ;
			// The separator is the third argument, ":|" when there are only two.
			inputDBFBody(args[0], args[1], i == 3 ? args[2] : ":|");
			System.out.println("生成数据OK啦，请查看");
		}
		} catch(Exception e){
			// Exceptions from inputDBFBody end here, including a failure to open either file.
			e.printStackTrace();
			System.out.println("生成数据时出现异常");
		}
	}

}
