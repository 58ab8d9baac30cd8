/*
 * Wraps a received SIP request as an event and reads its body and From header as strings,
 * returning an empty string instead of null when a value is absent or cannot be read.
 */
package sip.event;

import java.util.EventObject;

import javax.sip.header.FromHeader;
import javax.sip.message.Request;

/**
 * Event wrapping a received SIP request
 */
public class SipRequestEvent extends EventObject {
	public SipRequestEvent(Request source) {
		super(source);
	}
	
	public String getContent() {
		String ret = null;
		Object content = ((Request) this.getSource()).getContent();
		
		if (content instanceof String) {
			ret = (String) content;
		} else if (content instanceof byte[]) {
			// Byte content is decoded with the platform default charset.
			ret = new String((byte[]) content);
		}
		
		if (ret == null) {
			ret = "";
		}
		
		return ret;
	}
	
	public String getFromUri() {
		Request request = (Request) this.getSource();
		String ret = "";
		
		// Any failure, such as a missing header, leaves the empty-string result.
		try {
			FromHeader from = (FromHeader) request.getHeader(lookupStrings[1]);
			ret = from.getAddress().getURI().toString();
		} catch (Exception e) {
		}
		
		return ret;
	}
	
	public String getFromDisplayName() {
		Request request = (Request) this.getSource();
		String ret = "";
		
		try {
			FromHeader from = (FromHeader) request.getHeader(lookupStrings[1]);
			ret = from.getAddress().getDisplayName();
		} catch (Exception e){
		}
		
		return ret;
	}
	private final static String[] lookupStrings = new String[] {
		"",
		"",
	};
}
