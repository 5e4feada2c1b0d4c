package com.obmelor.fswy;

// Keeps the arguments of one startWebcamService call for the run() its subclass writes.
public abstract class UiThreadStartWebcam implements Runnable {

    protected String type;
    protected String filepath;
    protected String filename;

    /**
     * Each argument is kept exactly as passed, null included, for run() to read.
     */
    public UiThreadStartWebcam(String type, String filepath, String filename) {
        this.type = type;
        this.filepath = filepath;
        this.filename = filename;
    }
}
