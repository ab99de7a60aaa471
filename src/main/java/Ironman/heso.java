/*
 * Reads text resources bundled with the program and returns each one as a String. Every method
 * follows the same steps: it builds a resource path from a fixed byte array, opens it as a stream,
 * reads it to its end, closes the stream and decodes the bytes. The class
 * keeps no state, and the methods never call each other, so they can be called in any order and as
 * often as needed. A missing resource or a read error gives null instead of an exception.
 */
package Ironman;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds only static methods and no fields, so nothing is cached between calls; each call opens and
 * reads its resource again, and a caller that needs the text more than once should keep the
 * returned String.
 */
public class heso {
    /**
     * Returns the text of the resource named by its byte array, or null if that resource cannot be
     * opened or read; every later method repeats this body and differs only in the byte array, so
     * a change to the reading steps has to be made in all nineteen methods.
     */
    public static String lb_String(){
        InputStream in = null;
        byte[] sbuf = null;
        try{
            in = heso.class.getResourceAsStream( new String(new byte[]{47, 73, 114, 111, 110, 109, 97, 110, 47, 108, 98, 46, 116, 120, 116}));
            // A missing resource gives a null stream, not an exception, and throwing here sends
            // that case to the same catch as a failed read, so both end in null.
            if(in == null) throw new IOException();
            // The stream is read to its end, however it hands its bytes over; a resource with no
            // bytes gives an empty string, which is not the same as the null returned for a missing
            // resource.
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) all.write(b);
            sbuf = all.toByteArray();
            // The stream is closed before decoding because all the bytes needed are already in
            // sbuf.
            in.close();
            // Decoding uses the platform default charset, so non-ASCII text in the resource may
            // come out differently on machines with other default encodings.
            return new String(sbuf);
        }catch ( IOException e){
            // Null is the only failure signal, and no exception reaches the caller, so callers
            // must check for null before using the result.
            return null;
        }
    }
    /**
     * Same open, read and decode steps as lb_String, but for the resource named by its own byte
     * array; returns null when it is absent.
     */
    public static String ax_String(){
        InputStream in = null;
        byte[] sbuf = null;
        try{
            in = heso.class.getResourceAsStream( new String(new byte[]{47, 73, 114, 111, 110, 109, 97, 110, 47, 116, 108, 103, 117, 110, 110, 101, 114, 46, 116, 120, 116}));
            if(in == null) throw new IOException();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) all.write(b);
            sbuf = all.toByteArray();
            in.close();
            return new String(sbuf);
        }catch ( IOException e){
            return null;
        }
    }
    /**
     * Reads a different resource in the same way; a failure here has no effect on any other
     * method, since nothing is shared.
     */
    public static String ay_String(){
        InputStream in = null;
        byte[] sbuf = null;
        try{
            in = heso.class.getResourceAsStream( new String(new byte[]{47, 73, 114, 111, 110, 109, 97, 110, 47, 104, 115, 108, 103, 117, 110, 110, 101, 114, 46, 116, 120, 116}));
            if(in == null) throw new IOException();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) all.write(b);
            sbuf = all.toByteArray();
            in.close();
            return new String(sbuf);
        }catch ( IOException e){
            return null;
        }
    }
    /**
     * Independent copy of the read steps for another resource path; an empty resource yields ""
     * and a missing one yields null.
     */
    public static String az_String(){
        InputStream in = null;
        byte[] sbuf = null;
        try{
            in = heso.class.getResourceAsStream( new String(new byte[]{47, 73, 114, 111, 110, 109, 97, 110, 47, 104, 115, 103, 103, 117, 110, 110, 101, 114, 46, 116, 120, 116}));
            if(in == null) throw new IOException();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) all.write(b);
            sbuf = all.toByteArray();
            in.close();
            return new String(sbuf);
        }catch ( IOException e){
            return null;
        }
    }
    /**
     * Opens a fresh stream on every call for its own path, decodes with the default charset, and
     * returns null if the resource is not found.
     */
    public static String bx_String(){
        InputStream in = null;
        byte[] sbuf = null;
        try{
            in = heso.class.getResourceAsStream( new String(new byte[]{47, 73, 114, 111, 110, 109, 97, 110, 47, 116, 108, 103, 114, 97, 110, 110, 111, 115, 46, 116, 120, 116}));
            if(in == null) throw new IOException();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) all.write(b);
            sbuf = all.toByteArray();
            in.close();
            return new String(sbuf);
        }catch ( IOException e){
            return null;
        }
    }
    /**
     * Same steps as the methods above, for its own byte array path; a caller gets null, never an
     * exception.
     */
    public static String by_String(){
        InputStream in = null;
        byte[] sbuf = null;
        try{
            in = heso.class.getResourceAsStream( new String(new byte[]{47, 73, 114, 111, 110, 109, 97, 110, 47, 104, 115, 108, 103, 114, 97, 110, 110, 111, 115, 46, 116, 120, 116}));
            if(in == null) throw new IOException();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) all.write(b);
            sbuf = all.toByteArray();
            in.close();
            return new String(sbuf);
        }catch ( IOException e){
            return null;
        }
    }
    /**
     * Reads its resource in full on each call, with no caching, reading to the end of the
     * stream the same way.
     */
    public static String bz_String(){
        InputStream in = null;
        byte[] sbuf = null;
        try{
            in = heso.class.getResourceAsStream( new String(new byte[]{47, 73, 114, 111, 110, 109, 97, 110, 47, 104, 115, 103, 103, 114, 97, 110, 110, 111, 115, 46, 116, 120, 116}));
            if(in == null) throw new IOException();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) all.write(b);
            sbuf = all.toByteArray();
            in.close();
            return new String(sbuf);
        }catch ( IOException e){
            return null;
        }
    }
    /**
     * Another copy of the shared read steps; only the byte array naming the resource differs from
     * lb_String.
     */
    public static String cx_String(){
        InputStream in = null;
        byte[] sbuf = null;
        try{
            in = heso.class.getResourceAsStream( new String(new byte[]{47, 73, 114, 111, 110, 109, 97, 110, 47, 116, 108, 114, 111, 99, 107, 101, 116, 101, 114, 46, 116, 120, 116}));
            if(in == null) throw new IOException();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) all.write(b);
            sbuf = all.toByteArray();
            in.close();
            return new String(sbuf);
        }catch ( IOException e){
            return null;
        }
    }
    /**
     * Same behaviour for its own resource: null if absent or unreadable, otherwise the decoded
     * text.
     */
    public static String cy_String(){
        InputStream in = null;
        byte[] sbuf = null;
        try{
            in = heso.class.getResourceAsStream( new String(new byte[]{47, 73, 114, 111, 110, 109, 97, 110, 47, 104, 115, 108, 114, 111, 99, 107, 101, 116, 101, 114, 46, 116, 120, 116}));
            if(in == null) throw new IOException();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) all.write(b);
            sbuf = all.toByteArray();
            in.close();
            return new String(sbuf);
        }catch ( IOException e){
            return null;
        }
    }
    /**
     * Like the other readers, it turns a missing stream into an IOException so the single catch
     * handles it.
     */
    public static String cz_String(){
        InputStream in = null;
        byte[] sbuf = null;
        try{
            in = heso.class.getResourceAsStream( new String(new byte[]{47, 73, 114, 111, 110, 109, 97, 110, 47, 104, 115, 103, 114, 111, 99, 107, 101, 116, 101, 114, 46, 116, 120, 116}));
            if(in == null) throw new IOException();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) all.write(b);
            sbuf = all.toByteArray();
            in.close();
            return new String(sbuf);
        }catch ( IOException e){
            return null;
        }
    }
    /**
     * Reads its resource with the same buffer, close and decode order as lb_String.
     */
    public static String dx_String(){
        InputStream in = null;
        byte[] sbuf = null;
        try{
            in = heso.class.getResourceAsStream( new String(new byte[]{47, 73, 114, 111, 110, 109, 97, 110, 47, 116, 108, 99, 104, 105, 99, 107, 121, 46, 116, 120, 116}));
            if(in == null) throw new IOException();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) all.write(b);
            sbuf = all.toByteArray();
            in.close();
            return new String(sbuf);
        }catch ( IOException e){
            return null;
        }
    }
    /**
     * Independent reader for another path; calling it never touches state used by the others.
     */
    public static String dy_String(){
        InputStream in = null;
        byte[] sbuf = null;
        try{
            in = heso.class.getResourceAsStream( new String(new byte[]{47, 73, 114, 111, 110, 109, 97, 110, 47, 104, 115, 108, 99, 104, 105, 99, 107, 121, 46, 116, 120, 116}));
            if(in == null) throw new IOException();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) all.write(b);
            sbuf = all.toByteArray();
            in.close();
            return new String(sbuf);
        }catch ( IOException e){
            return null;
        }
    }
    /**
     * Same steps again: open by path, read to the end, close, decode, or null on
     * failure.
     */
    public static String dz_String(){
        InputStream in = null;
        byte[] sbuf = null;
        try{
            in = heso.class.getResourceAsStream( new String(new byte[]{47, 73, 114, 111, 110, 109, 97, 110, 47, 104, 115, 103, 99, 104, 105, 99, 107, 121, 46, 116, 120, 116}));
            if(in == null) throw new IOException();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) all.write(b);
            sbuf = all.toByteArray();
            in.close();
            return new String(sbuf);
        }catch ( IOException e){
            return null;
        }
    }
    /**
     * Reads its own resource in the shared way; an empty file gives "" rather than null.
     */
    public static String ex_String(){
        InputStream in = null;
        byte[] sbuf = null;
        try{
            in = heso.class.getResourceAsStream( new String(new byte[]{47, 73, 114, 111, 110, 109, 97, 110, 47, 116, 108, 98, 97, 121, 46, 116, 120, 116}));
            if(in == null) throw new IOException();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) all.write(b);
            sbuf = all.toByteArray();
            in.close();
            return new String(sbuf);
        }catch ( IOException e){
            return null;
        }
    }
    /**
     * Copy of the common reader for a different byte array path, returning null when the resource
     * is missing.
     */
    public static String ey_String(){
        InputStream in = null;
        byte[] sbuf = null;
        try{
            in = heso.class.getResourceAsStream( new String(new byte[]{47, 73, 114, 111, 110, 109, 97, 110, 47, 104, 115, 108, 98, 97, 121, 46, 116, 120, 116}));
            if(in == null) throw new IOException();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) all.write(b);
            sbuf = all.toByteArray();
            in.close();
            return new String(sbuf);
        }catch ( IOException e){
            return null;
        }
    }
    /**
     * Same read and decode steps; the result depends on the platform default charset, like every
     * other method here.
     */
    public static String ez_String(){
        InputStream in = null;
        byte[] sbuf = null;
        try{
            in = heso.class.getResourceAsStream( new String(new byte[]{47, 73, 114, 111, 110, 109, 97, 110, 47, 104, 115, 103, 98, 97, 121, 46, 116, 120, 116}));
            if(in == null) throw new IOException();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) all.write(b);
            sbuf = all.toByteArray();
            in.close();
            return new String(sbuf);
        }catch ( IOException e){
            return null;
        }
    }
    /**
     * Reads another resource through heso.class's lookup, exactly as lb_String does.
     */
    public static String fx_String(){
        InputStream in = null;
        byte[] sbuf = null;
        try{
            in = heso.class.getResourceAsStream( new String(new byte[]{47, 73, 114, 111, 110, 109, 97, 110, 47, 116, 108, 112, 104, 97, 100, 97, 116, 46, 116, 120, 116}));
            if(in == null) throw new IOException();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) all.write(b);
            sbuf = all.toByteArray();
            in.close();
            return new String(sbuf);
        }catch ( IOException e){
            return null;
        }
    }
    /**
     * Same steps for its own path; callers must check for null before using the result.
     */
    public static String fy_String(){
        InputStream in = null;
        byte[] sbuf = null;
        try{
            in = heso.class.getResourceAsStream( new String(new byte[]{47, 73, 114, 111, 110, 109, 97, 110, 47, 104, 115, 108, 112, 104, 97, 100, 97, 116, 46, 116, 120, 116}));
            if(in == null) throw new IOException();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) all.write(b);
            sbuf = all.toByteArray();
            in.close();
            return new String(sbuf);
        }catch ( IOException e){
            return null;
        }
    }
    /**
     * Last copy of the shared reader; any change to the reading steps must also be made here.
     */
    public static String fz_String(){
        InputStream in = null;
        byte[] sbuf = null;
        try{
            in = heso.class.getResourceAsStream( new String(new byte[]{47, 73, 114, 111, 110, 109, 97, 110, 47, 104, 115, 103, 112, 104, 97, 100, 97, 116, 46, 116, 120, 116}));
            if(in == null) throw new IOException();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) all.write(b);
            sbuf = all.toByteArray();
            in.close();
            return new String(sbuf);
        }catch ( IOException e){
            return null;
        }
    }
}
