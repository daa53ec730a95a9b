/**
 * Name, type and extent of one column of a result set.
 */
public class ColumnMetaData {
	
	protected String	name;
	protected int		type;
	protected int		extent;				// array extent of the column
	
	public static final int	CHAR_TYPE = 1;
	public static final int	INT_TYPE = 2;
	public static final int	BOOLEAN_TYPE = 3;
	public static final int	DECIMAL_TYPE = 4;
	public static final int	DATE_TYPE = 5;
	public static final int	RAW_TYPE = 6;
	public static final int	DATETIME_TYPE = 7;
	
	public ColumnMetaData(String n, int t, int e) {
		name = n;
		type = t;
		extent = e;
	}

}
