/*
 * Holds one file for VolleyMultipartRequest: the file name and optional MIME type go into the
 * part's headers and the bytes become its body; a null type leaves out Content-Type.
 */
package com.rendavo.app.http.request;

/**
 * One file part of a multipart request.
 */
public class DataPart {
    private String fileName;
    private byte[] content;
    private String type;

    public DataPart(String fileName, byte[] content, String type) {
        this.fileName = fileName;
        this.content = content;
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getContent() {
        return content;
    }

    public String getType() {
        return type;
    }
}
