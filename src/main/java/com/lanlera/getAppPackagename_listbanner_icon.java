/*
 * Fetches a list of strings on a background thread by calling the get_app_package_list method of a
 * SOAP app-list service, sending Java_ConstantsBanner.PACKAGE_NAME as apppackagename. Each
 * property of the reply object becomes one array element, in reply order. A SOAP fault, a timeout,
 * any other I/O or XML parse error, or any exception while reading the reply ends in null, so
 * callers must treat null as no list.
 */
package com.lanlera;

import android.os.AsyncTask;
import android.os.StrictMode;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

class getAppPackagename_listbanner_icon extends AsyncTask<Void, Void, String[]> {

    /**
     * One permit-all policy is shared by every instance and set on the worker thread before the
     * network call.
     */
    static StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
            .build();

    @Override
    protected String[] doInBackground(Void... params) {

        StrictMode.setThreadPolicy(policy);
        final String NAMESPACE = "ns_applistby_apppackagename";
        final String METHOD_NAME = "get_app_package_list";
        final String URL = "http://appcounter.example/applist/ws_applist.asmx";
        final String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("apppackagename");
        // PACKAGE_NAME is read when the task runs, so it has to be assigned before execute is
        // called.
        propertyInfo.setValue(Java_ConstantsBanner.PACKAGE_NAME);

        request.addProperty(propertyInfo);
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        HttpTransportSE transport = new HttpTransportSE(URL);
        try {
            transport.call(SOAP_ACTION, envelope);
            try {
                SoapObject result = (SoapObject) envelope
                        .getResponse();
                // Example: a reply with three child properties gives a three-element array; a
                // reply with none gives an empty array, not null.
                String[] names = new String[result.getPropertyCount()];
                for (int i = 0; i < result.getPropertyCount(); i++) {
                    names[i] = result.getProperty(i).toString();
                }
                return names;
            } catch (SoapFault e) {
                return null;
            } catch (Exception e) {

            }

        }
        // throws HttpResponseException, IOException, XmlPullParserException
        catch (SocketTimeoutException e) {
            return null;
        } catch (IOException e) {
            return null;
        } catch (XmlPullParserException e) {
            return null;
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}
