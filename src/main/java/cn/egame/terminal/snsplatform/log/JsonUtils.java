/*
 * Builds a JSON array string by hand, quoting and escaping each element. Null becomes "", a String
 * or Integer becomes a quoted string, and anything else is read as a KeyValue object.
 */
package cn.egame.terminal.snsplatform.log;

import java.util.List;

import cn.egame.terminal.snsplatform.model.KeyValue;

public final class JsonUtils {

	public static String toJson(List<?> paramsList) {
		StringBuilder value = new StringBuilder();
		value.append("[");
		if (paramsList != null && paramsList.size() > 0) {
			for (Object value2 : paramsList) {
				StringBuilder valuetemp = new StringBuilder();
				if (value2 == null) {
					valuetemp.append("\"").append("\"");
				} else if (value2 instanceof String || value2 instanceof Integer) {
					valuetemp.append("\"").append(escape(value2.toString())).append(
							"\"");
				} else {
					// Elements that are not null, String or Integer are cast to KeyValue, so any
					// other type throws ClassCastException.
					KeyValue param = (KeyValue) value2;
					StringBuilder builder = new StringBuilder();
					builder.append("{");
					if (value2 != null) {
						builder.append("\"name\":").append(
								"\"" + escape(String.valueOf(param.getName())) + "\"").append(",");
						builder.append("\"phone\":").append(
								"\"" + escape(String.valueOf(param.getValue())) + "\"").append("}");
					} else {
						builder.append("}");
					}
					valuetemp.append(builder.toString());
				}
				value.append(valuetemp.toString());
				value.append(",");
			}
			// Each element is followed by a comma, and the last one is overwritten with the
			// closing bracket. For example, ["a", 5] gives ["a","5"], while a null or empty list
			// gives [].
			value.setCharAt(value.length() - 1, ']');
		} else {
			value.append("]");
		}
		return value.toString();
	}

	// 转义JSON字符串中的反斜杠和双引号
	private static String escape(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}

}
