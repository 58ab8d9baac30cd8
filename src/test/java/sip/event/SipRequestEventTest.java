/*
 * Builds a JAIN SIP MESSAGE request through the reference implementation under the gov.nist path.
 * It checks that SipRequestEvent gives the request body as text whether the body was set as a
 * String, as bytes or not at all.
 */
package sip.event;

import static org.junit.Assert.*;

import javax.sip.SipFactory;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;

import org.junit.Test;

public class SipRequestEventTest {
	private static Request request(Object body) throws Exception {
		SipFactory factory = SipFactory.getInstance();
		factory.setPathName("gov.nist");
		MessageFactory messages = factory.createMessageFactory();
		Request request = messages.createRequest("MESSAGE sip:bob@example.org SIP/2.0\r\n"
				+ "Via: SIP/2.0/UDP host.example.org;branch=z9hG4bK776\r\n"
				+ "From: Alice <sip:alice@example.org>;tag=1\r\nTo: <sip:bob@example.org>\r\n"
				+ "Call-ID: a84b4c76@host\r\nCSeq: 1 MESSAGE\r\nMax-Forwards: 70\r\n\r\n");
		// A null body leaves the request with no content and no Content-Type header.
		if (body != null) {
			request.setContent(body, factory.createHeaderFactory().createContentTypeHeader("text", "plain"));
		}
		return request;
	}

	@Test
	public void givesTheRequestBodyAsText() throws Exception {
		assertEquals("hello", new SipRequestEvent(request("hello")).getContent());
		// A byte-array body is turned back into the same text.
		assertEquals("bytes", new SipRequestEvent(request("bytes".getBytes())).getContent());
		// A request with no body gives an empty string, not null.
		assertEquals("", new SipRequestEvent(request(null)).getContent());
	}
}
