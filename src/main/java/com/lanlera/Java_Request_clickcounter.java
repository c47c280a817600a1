/*
 * Sends one click report to a SOAP web service on a background thread. The constructor stores
 * three strings, and doInBackground sends them as the packagefrom, packageto and type parameters
 * of a clickcount_bypackagename call in a SOAP 1.1 envelope over HTTP, then reads the first
 * property of the reply. Every return statement yields null, so callers get no result; the task
 * matters only for the request it sends.
 */
package com.lanlera;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.StrictMode;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Java_Request_clickcounter extends AsyncTask<Void, Void, String> {

    String package_name;
    String AppPackgeName;
    String checkAppOrIcon;

    /**
     * Argument order differs from wire order: the second argument is sent as packagefrom and the
     * first as packageto, so callers must pass the target package first.
     */
    public Java_Request_clickcounter(String package_name, String AppPackgeName, String checkAppOrIcon) {
        this.package_name = package_name;
        this.AppPackgeName = AppPackgeName;
        this.checkAppOrIcon = checkAppOrIcon;
    }

    /**
     * This policy permits every check, network access included, and is installed on the worker
     * thread at the start of doInBackground before any request is made.
     */
    @SuppressLint("NewApi")
    final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
            .build();

    @Override
    protected String doInBackground(Void... params) {

        StrictMode.setThreadPolicy(policy);
        final String NAMESPACE = "ns_allclickcounter";
        final String METHOD_NAME = "clickcount_bypackagename";
        final String URL = "http://www.appcounter.example/ws_allclickcounter.asmx";
        final String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("packagefrom");
        propertyInfo.setValue(AppPackgeName);

        request.addProperty(propertyInfo);
        PropertyInfo packagetoInfo = new PropertyInfo();
        packagetoInfo.setName("packageto");
        packagetoInfo.setValue(package_name);

        request.addProperty(packagetoInfo);
        PropertyInfo typeInfo = new PropertyInfo();
        typeInfo.setName("type");
        typeInfo.setValue(checkAppOrIcon);

        request.addProperty(typeInfo);

        envelope.setOutputSoapObject(request);
        // With dotNet set, ksoap2 encodes the request in the form that .NET SOAP services expect,
        // matching the asmx endpoint.
        envelope.dotNet = true;
        HttpTransportSE transport = new HttpTransportSE(URL);
        try {
            transport.call(SOAP_ACTION, envelope);
            try {
                // Any exception while casting or reading the reply is caught here, so the method
                // falls through to the final return and still yields null.
                SoapObject result = (SoapObject) envelope
                        .getResponse();
                String var = result.getProperty(0).toString();


            } catch (Exception ex) {

            }

        }
        // throws HttpResponseException, IOException, XmlPullParserException
        catch (IOException | XmlPullParserException e) {
            // A failed call, through I/O or XML parsing, returns the same null as a successful
            // one, so the caller cannot tell whether the click was recorded.
            return null;
        }
        return null;
    }
}
