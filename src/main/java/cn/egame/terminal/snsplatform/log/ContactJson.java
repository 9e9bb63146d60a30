/*
 * Builds a JSON array string from a raw list without a JSON library. A null element becomes an
 * empty string, and a String or Integer becomes a quoted string. Any other element is cast to
 * ClientInfo and written as an object with "name" and "phone" keys. Every value goes through
 * escape first.
 */
package cn.egame.terminal.snsplatform.log;

import java.util.List;

import cn.egame.terminal.snsplatform.model.ClientInfo;

 public final class ContactJson{
	 //拼装json格式字符串
	 public static String toJson(List TelephoneList) {
		 StringBuilder json = new StringBuilder();
		 json.append("[");
		 // A null or empty list yields "[]".
		 if(TelephoneList == null || TelephoneList.size() <= 0){
			 json.append("]");
		 }else{
			 for(Object telephoneStr : TelephoneList){
				 StringBuilder item = new StringBuilder();
				 if(telephoneStr == null){
					 item.append("\"\"");
				 }else if( telephoneStr instanceof String ||telephoneStr instanceof Integer){
					 item.append("\"");
					 item.append(escape(telephoneStr));
					 item.append("\"");
				 }else{
					 // Only String, Integer and ClientInfo elements reach this point without a
					 // ClassCastException.
					 ClientInfo clientInfo = (ClientInfo)telephoneStr;
					 StringBuilder clientInfoStrBuilder = new StringBuilder();
					 clientInfoStrBuilder.append("{");
					 if(telephoneStr != null){
						 clientInfoStrBuilder.append("\"name\":").append( "\"" + escape(clientInfo.getClientId()) + "\"").append(",");
						 clientInfoStrBuilder.append("\"phone\":").append( "\"" + escape(clientInfo.getClientSecret()) + "\"").append("}");
					 }else{
						 clientInfoStrBuilder.append("}");
					 }
					 item.append(clientInfoStrBuilder.toString());
				 }
				 json.append(item.toString());
				 json.append(",");
			 }
			 // Every item is followed by a comma, so the trailing one is overwritten with the
			 // closing bracket: ["a","b", becomes ["a","b"].
			 json.setCharAt(json.length()-1, ']');
		 }
		 
		 return json.toString();
	 }

	 private static String escape(Object value) {
		 String s = String.valueOf(value);
		 // Backslashes are doubled before quotes are escaped, so the backslash added before a
		 // quote is not doubled again: a"b becomes a\"b. Only these two characters are escaped.
		 return s.replace("\\", "\\\\").replace("\"", "\\\"");
	 }
 }
