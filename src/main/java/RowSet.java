import java.math.BigDecimal;
import java.util.Base64;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A dynamic table: a column schema and rows of typed values, which travels as one DOM element.
 * The element holds a schema element with one column element (name, type and extent) per column,
 * then one row element per row with one value element per column. The Java value of each type is:
 * CHAR a String, INT an Integer, BOOLEAN a Boolean, DECIMAL a BigDecimal, DATE and DATETIME a
 * GregorianCalendar, RAW a byte[].
 */
public class RowSet {

	protected ColumnMetaData[]	schema = new ColumnMetaData[0];
	protected Vector			rows = new Vector();	// a Vector of values per row, in schema order

	public void setSchema(ColumnMetaData[] columns) {
		schema = columns;
	}

	public void addRow(Vector values) {
		rows.addElement(values);
	}

	public Element getDataSetAsDom() throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element dataSet = doc.createElement("DataSet");
		Element schemaElement = doc.createElement("schema");
		for (int i = 0; i < schema.length; i++) {
			Element column = doc.createElement("column");
			column.setAttribute("name", schema[i].name);
			column.setAttribute("type", String.valueOf(schema[i].type));
			column.setAttribute("extent", String.valueOf(schema[i].extent));
			schemaElement.appendChild(column);
		}
		dataSet.appendChild(schemaElement);
		for (int r = 0; r < rows.size(); r++) {
			Vector values = (Vector) rows.elementAt(r);
			Element row = doc.createElement("row");
			for (int i = 0; i < schema.length; i++) {
				Element value = doc.createElement("value");
				value.setTextContent(format(values.elementAt(i), schema[i].type));
				row.appendChild(value);
			}
			dataSet.appendChild(row);
		}
		doc.appendChild(dataSet);
		return dataSet;
	}

	public void buildRowSet(Element dataSet) throws Exception {
		Vector columns = new Vector();
		rows = new Vector();
		Element part = firstElement(dataSet.getFirstChild());
		for (Element column = firstElement(part.getFirstChild()); column != null; column = firstElement(column.getNextSibling())) {
			columns.addElement(new ColumnMetaData(column.getAttribute("name"),
					Integer.parseInt(column.getAttribute("type")), Integer.parseInt(column.getAttribute("extent"))));
		}
		schema = (ColumnMetaData[]) columns.toArray(new ColumnMetaData[columns.size()]);
		for (part = firstElement(part.getNextSibling()); part != null; part = firstElement(part.getNextSibling())) {
			Vector values = new Vector();
			Element value = firstElement(part.getFirstChild());
			for (int i = 0; i < schema.length; i++, value = firstElement(value.getNextSibling())) {
				values.addElement(parse(value.getTextContent(), schema[i].type));
			}
			rows.addElement(values);
		}
	}

	public void printData() {
		StringBuffer line = new StringBuffer();
		for (int i = 0; i < schema.length; i++) {
			line.append(i == 0 ? "" : "\t").append(schema[i].name);
		}
		System.out.println(line);
		for (int r = 0; r < rows.size(); r++) {
			Vector values = (Vector) rows.elementAt(r);
			line.setLength(0);
			for (int i = 0; i < schema.length; i++) {
				line.append(i == 0 ? "" : "\t").append(format(values.elementAt(i), schema[i].type));
			}
			System.out.println(line);
		}
	}

	// The first element at or after node among its siblings, or null.
	private static Element firstElement(Node node) {
		while (node != null && !(node instanceof Element))
			node = node.getNextSibling();
		return (Element) node;
	}

	private static String format(Object value, int type) {
		switch (type) {
		case ColumnMetaData.DATE_TYPE:
			GregorianCalendar date = (GregorianCalendar) value;
			return xmlCalendars().newXMLGregorianCalendarDate(date.get(GregorianCalendar.YEAR),
					date.get(GregorianCalendar.MONTH) + 1, date.get(GregorianCalendar.DAY_OF_MONTH),
					DatatypeConstants.FIELD_UNDEFINED).toXMLFormat();
		case ColumnMetaData.DATETIME_TYPE:
			return xmlCalendars().newXMLGregorianCalendar((GregorianCalendar) value).toXMLFormat();
		case ColumnMetaData.RAW_TYPE:
			return Base64.getEncoder().encodeToString((byte[]) value);
		default:
			return value.toString();
		}
	}

	private static Object parse(String text, int type) {
		switch (type) {
		case ColumnMetaData.INT_TYPE:
			return Integer.valueOf(text);
		case ColumnMetaData.BOOLEAN_TYPE:
			return Boolean.valueOf(text);
		case ColumnMetaData.DECIMAL_TYPE:
			return new BigDecimal(text);
		case ColumnMetaData.DATE_TYPE:
		case ColumnMetaData.DATETIME_TYPE:
			return xmlCalendars().newXMLGregorianCalendar(text).toGregorianCalendar();
		case ColumnMetaData.RAW_TYPE:
			return Base64.getDecoder().decode(text);
		default:
			return text;
		}
	}

	private static DatatypeFactory xmlCalendars() {
		try {
			return DatatypeFactory.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
