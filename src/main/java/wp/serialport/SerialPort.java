package wp.serialport;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A tty opened at a baud rate (raw, no echo); what the device sends is read by a SerialReadThread
 * and handed to the callback.
 */
public class SerialPort {
    private InputStream input;
    private OutputStream output;
    private final SerialReadThread readThread;

    public SerialPort(String path, int baudRate, SerialReadThread.DataReceiveCallback callback) throws IOException {
        open(path, baudRate);
        readThread = new SerialReadThread(input, callback);
        readThread.start();
    }

    private void open(String path, int baudRate) throws IOException {
        try {
            Runtime.getRuntime().exec(new String[]{"/system/bin/sh", "-c", "stty -F " + path + " " + baudRate + " raw -echo"}).waitFor();
        } catch (IOException | InterruptedException e) {
            // Without stty (or a shell) the port keeps its current settings.
        }
        input = new FileInputStream(path);
        output = new FileOutputStream(path);
    }

    public synchronized void write(byte[] data) throws IOException {
        output.write(data);
        output.flush();
    }

    public void close() throws IOException {
        readThread.close();
        output.close();
    }
}
