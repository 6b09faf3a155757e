package com.zalverex.tm.cpe.rpc;

import com.zalverex.tm.cpe.core.manager.mode.autoconfig.Parameter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * Inform RPC request rendered as a SOAP envelope.
 * 
 */
public class InformRequest extends RpcMethod {

    /** DeviceIdStruct. */
    private DeviceIdStruct deviceId;

    /** EventStruct list. */
    private List<EventStruct> events = new ArrayList<EventStruct>();

    /** maxEnvelopes. */
    private int maxEnvelopes;

    /** current time. */
    private long currentTime;

    /** ParameterList. */
    private List<Parameter> parameterList;

    /** id. */
    private String id;

    /** Constructor. */
    public InformRequest() {
        super("Inform");
    }

    /**
     * @param id String
     */
    public void setId(String id) {
        this.id = id;
    }

    /** @param deviceId DeviceIdStruct */
    public void setDeviceId(DeviceIdStruct deviceId) {
        this.deviceId = deviceId;
    }

    /** @param event EventStruct */
    public void addEvent(EventStruct event) {
        events.add(event);
    }

    /** @param maxEnvelopes int */
    public void setMaxEnvelopes(int maxEnvelopes) {
        this.maxEnvelopes = maxEnvelopes;
    }

    /**
     * @param currentTime long
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * @param retryCount int
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * @param parameterList List<Parameter>
     */
    public void setParameterList(List<Parameter> parameterList) {
        this.parameterList = parameterList;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "InformRpcMethodRequest [id=" + id + ", deviceId=" + deviceId + ", event=" + events + ", maxEnvelopes=" + maxEnvelopes
                + ", currentTime=" + currentTime + ", retryCount=" + retryCount + ", parameterList=" + parameterList + "]";
    }

    /** Escapes a value for use as XML text; null is written as "null". */
    private static String escapeXml(Object value) {
        // The ampersand is replaced first, so the entities added by later replacements are not
        // escaped again. For example, "a<b" becomes "a&lt;b", not "a&amp;lt;b". A null value
        // becomes the text "null".
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "&apos;").replace("\"", "&quot;");
    }

    @Override
    public String toXml() {

        StringBuilder sb = new StringBuilder();
        // The declaration states UTF-8, so the returned string must be sent as UTF-8 bytes.
        sb.append("<?xml version='1.0' encoding='UTF-8'?>");
        sb.append("<SOAP-ENV:Envelope xmlns:SOAP-ENV='http://schemas.xmlsoap.org/soap/envelope/' xmlns:SOAP-ENC='http://schemas.xmlsoap.org/soap/encoding/' xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:cwmp='urn:dslforum-org:cwmp-1-0'>");
        sb.append("<SOAP-ENV:Header>");
        sb.append("<cwmp:ID SOAP-ENV:mustUnderstand='1'>");
        sb.append(escapeXml(this.id));
        sb.append("</cwmp:ID>");
        sb.append("</SOAP-ENV:Header>");
        sb.append("<SOAP-ENV:Body>");
        sb.append("<cwmp:Inform>");
        sb.append("<DeviceId>");
        // Without a device id, the four elements are still written empty, so the DeviceId element
        // keeps the same shape.
        if (deviceId == null) {
            sb.append("<Manufacturer></Manufacturer>");
            sb.append("<OUI></OUI>");
            sb.append("<ProductClass></ProductClass>");
            sb.append("<SerialNumber></SerialNumber>");
        } else {
            sb.append("<Manufacturer>");
            sb.append(escapeXml(deviceId.getManufacturer()));
            sb.append("</Manufacturer>");
            sb.append("<OUI>");
            sb.append(escapeXml(deviceId.getOui()));
            sb.append("</OUI>");
            sb.append("<ProductClass>");
            sb.append(escapeXml(deviceId.getProductClass()));
            sb.append("</ProductClass>");
            sb.append("<SerialNumber>");
            sb.append(escapeXml(deviceId.getSerialNumber()));
            sb.append("</SerialNumber>");
        }

        sb.append("</DeviceId>");
        if (events != null) {
            // The count in arrayType must equal the number of EventStruct elements that follow.
            // For example, two events give EventStruct[2], and an empty list gives EventStruct[0].
            sb.append("<Event xsi:type='SOAP-ENC:Array' SOAP-ENC:arrayType='cwmp:EventStruct[");
            sb.append(events.size());
            sb.append("]'>");
            for (EventStruct event : events) {
                sb.append("<EventStruct><EventCode>");
                sb.append(escapeXml(event.getEventCode()));
                sb.append("</EventCode><CommandKey>");
                sb.append(escapeXml(event.getCommandKey()));
                sb.append("</CommandKey></EventStruct>");
            }
            sb.append("</Event>");
        } else {
            sb.append("<Event xsi:type='SOAP-ENC:Array' SOAP-ENC:arrayType='cwmp:EventStruct[0]'></Event>");
        }
        sb.append("<MaxEnvelopes>");
        // Written as a plain number, which is 0 if it was never set.
        sb.append(maxEnvelopes);
        sb.append("</MaxEnvelopes>");

        // Uses the default time zone, with no offset and whole seconds only. For example, 0 in UTC
        // gives 1970-01-01T00:00:00, and an unset time gives that instant too. A new formatter is
        // made on each call because SimpleDateFormat is not thread-safe.
        String time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(this.currentTime));
        sb.append("<CurrentTime>");
        sb.append(time);
        sb.append("</CurrentTime>");
        sb.append("<RetryCount>");
        // Inherited from RpcMethod, where it starts at 0.
        sb.append(this.retryCount);
        sb.append("</RetryCount>");

        // A null list still writes a ParameterList array, with a count of 0, so the element is
        // never left out.
        if (parameterList != null) {
            sb.append("<ParameterList xsi:type='SOAP-ENC:Array' SOAP-ENC:arrayType='cwmp:ParameterValueStruct[");
            sb.append(parameterList.size());
            sb.append("]'>");
            for (Parameter parameter : parameterList) {
                sb.append("<ParameterValueStruct><Name>");
                // The Name element takes getName, and the Value element takes getText, typed as a
                // string.
                sb.append(escapeXml(parameter.getName()));
                sb.append("</Name><Value xsi:type='xsd:string'>");
                sb.append(escapeXml(parameter.getText()));
                sb.append("</Value></ParameterValueStruct>");
            }
            sb.append("</ParameterList>");
        } else {
            sb.append("<ParameterList xsi:type='SOAP-ENC:Array' SOAP-ENC:arrayType='cwmp:ParameterValueStruct[0]'></ParameterList>");
        }
        sb.append("</cwmp:Inform>");
        sb.append("</SOAP-ENV:Body>");
        sb.append("</SOAP-ENV:Envelope>");
        return sb.toString();
    }

    /**
     * Event code and command key of an Inform event.
     * 
     */
    public static class EventStruct implements Serializable {

        /** Serialize. */
        private static final long serialVersionUID = -3431432263003172957L;

        /** Event code in inform message. */
        private String eventCode;

        /** Command key in inform message. */
        private String commandKey;

        /**
         * @return String Event code.
         */
        public String getEventCode() {
            return eventCode;
        }

        /**
         * @param eventCode Event code.
         */
        public void setEventCode(String eventCode) {
            this.eventCode = eventCode;
        }

        /**
         * @return String Command key.
         */
        public String getCommandKey() {
            return commandKey;
        }

        @Override
        public String toString() {
            return "EventStruct [eventCode=" + eventCode + ", commandKey=" + commandKey + "]";
        }
    }

    /**
     * Device identification sent in an Inform.
     * 
     */
    public static class DeviceIdStruct implements Serializable {

        /** Manufacturer. */
        private String manufacturer;

        /** OUI. */
        private String oui;

        /** Product class. */
        private String productClass;

        /** Serialize. */
        private static final long serialVersionUID = -2103465550080961516L;

        /** Serial number. */
        private String serialNumber;

        /**
         * @return the manufacturer
         */
        public String getManufacturer() {
            return manufacturer;
        }

        /**
         * @param manufacturer the manufacturer to set
         */
        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        /**
         * @return the oui
         */
        public String getOui() {
            return oui;
        }

        /**
         * @param oui the oui to set
         */
        public void setOui(String oui) {
            this.oui = oui;
        }

        /**
         * @return the productClass
         */
        public String getProductClass() {
            return productClass;
        }

        /**
         * @param productClass the productClass to set
         */
        public void setProductClass(String productClass) {
            this.productClass = productClass;
        }

        /**
         * @return the serialNumber
         */
        public String getSerialNumber() {
            return serialNumber;
        }

        /**
         * @param serialNumber the serialNumber to set
         */
        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        @Override
        public String toString() {
            return "DeviceIdStruct [manufacturer=" + manufacturer + ", oui=" + oui + ", productClass=" + productClass + ", serialNumber="
                    + serialNumber + "]";
        }

    }

}
