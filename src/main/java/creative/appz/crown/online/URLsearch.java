package creative.appz.crown.online;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks the frame service for the names under mainCategory/subCategory: the frames of a category,
 * or the categories themselves for "category". Runs on the calling (background) thread.
 */
public class URLsearch {

	/**
	 * Returns the names from position on, or none when the call fails: the callers' listeners read
	 * the array as it is.
	 */
	public String[] get_url_as_asked(String mainCategory, String subCategory, int position) {
		final String NAMESPACE = "ns_framelist";
		final String METHOD_NAME = "get_frame_names";
		final String URL = "http://www.stickerframes.example/ws_framelist.asmx";
		final String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("maincategory", mainCategory);
		request.addProperty("subcategory", subCategory);
		request.addProperty("position", position);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(URL);
		try {
			transport.call(SOAP_ACTION, envelope);
			SoapObject result = (SoapObject) envelope.getResponse();
			String[] names = new String[result.getPropertyCount()];
			for (int i = 0; i < result.getPropertyCount(); i++) {
				names[i] = result.getProperty(i).toString();
			}
			return names;
		} catch (IOException | XmlPullParserException e) {
			return new String[0];
		}
	}
}
