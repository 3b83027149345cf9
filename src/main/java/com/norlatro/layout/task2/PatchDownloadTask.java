/*
 * Downloads a patch zip from the bundle's URL into the bundle's directory, then extracts its
 * entries into the same directory, reporting through the Handler. It sends message 1 with a
 * percent in obj on each read and 2 when the stream ends. It sends 4 if the stopped flag ends the
 * loop, 3 after extraction and 5 after any caught error. resolveEntry keeps every extracted path
 * inside the directory.
 */
package com.norlatro.layout.task2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.norlatro.layout.bean.BundleInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PatchDownloadTask extends AsyncTask {

    private BundleInfo bundleInfo;
    private Handler handler;
    private boolean stopped = false;

    public PatchDownloadTask(Context context, BundleInfo bundleInfo, Handler handler) {
        this.bundleInfo = bundleInfo;
        this.handler = handler;
    }

    protected Object doInBackground(Object[] params) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        ZipInputStream zipInputStream = null;
        FileOutputStream entryOutput = null;
        try {
            URL url = new URL(this.bundleInfo.getDownLoadUrl());
            connection = (HttpURLConnection) url.openConnection();

            connection.connect();
            // May be -1 when the server sends no length, which the progress calculation below
            // checks for.
            int contentLength = connection.getContentLength();
            inputStream = connection.getInputStream();
            File dir = new File(this.bundleInfo.getPath());
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // A fixed file name, so each download replaces the previous zip.
            String zipPath = this.bundleInfo.getPath() + File.separator + "MixFixPackage.zip";
            File zipFile = new File(zipPath);
            if (zipFile.exists()) {
                zipFile.delete();
            }

            zipFile.createNewFile();
            outputStream = new FileOutputStream(zipFile);
            byte[] buffer = new byte[1024];
            int total = 0;

            do {
                int read = inputStream.read(buffer);
                // Math.max keeps the end-of-stream -1 out of the total. Example: with
                // contentLength 2048, the first full 1024-byte read gives (1024/2048)*100 = 50.
                total += Math.max(read, 0);
                Message message = this.handler.obtainMessage();
                // Without a content length the progress stays 0.
                message.obj = contentLength > 0 ? (int) ((float) total / (float) contentLength * 100.0F) : 0;
                message.what = 1;
                this.handler.sendMessage(message);
                // The final zero or -1 read still sends a progress message before message 2 marks
                // the end of the download.
                if (read <= 0) {
                    this.handler.sendEmptyMessage(2);
                    break;
                }

                outputStream.write(buffer, 0, read);
            } while (!this.stopped);

            outputStream.close();
            inputStream.close();
            if (this.stopped) {
                this.handler.sendEmptyMessage(4);
                return null;
            }

            FileInputStream fileInputStream = new FileInputStream(zipFile);
            zipInputStream = new ZipInputStream(fileInputStream);
            ZipEntry entry = zipInputStream.getNextEntry();
            // A download that is not a zip has no first entry: an error, not an unzipped patch.
            if (entry == null) {
                throw new IOException("not a zip: " + zipPath);
            }
            byte[] entryBuffer = new byte[1048576];

            do {
                // Running out of entries is the only successful exit. It sends message 3, and the
                // finally block closes the remaining streams.
                if (entry == null) {
                    zipInputStream.close();
                    this.handler.sendEmptyMessage(3);
                    return null;
                }

                int count;
                if (!entry.isDirectory()) {
                    File entryFile = resolveEntry(dir, entry.getName());
                    // createNewFile throws if the entry's parent directory does not exist yet,
                    // which ends extraction with message 5.
                    entryFile.createNewFile();
                    entryOutput = new FileOutputStream(entryFile);

                    while ((count = zipInputStream.read(entryBuffer)) > 0) {
                        entryOutput.write(entryBuffer, 0, count);
                    }

                    entryOutput.close();
                } else {
                    File entryDir = resolveEntry(dir, entry.getName());
                    entryDir.mkdir();
                }

                entry = zipInputStream.getNextEntry();
            } while (true);
        } catch (NullPointerException e) {
            // A null pointer, for example from a null bundle path, is only logged and then leads
            // to message 5 like the other errors.
            System.out.println("未找到相应的zip文件");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(entryOutput);
            close(zipInputStream);
            close(outputStream);
            close(inputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }

        // Reached only after a caught exception, because success and stopping both return earlier.
        this.handler.sendEmptyMessage(5);
        return null;
    }

    private static void close(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links, so an entry "../x" under /data/p becomes
     * /data/x, fails the prefix check and throws. The separator is appended so that /data/p2 does
     * not pass as inside /data/p.
     */
    private static File resolveEntry(File baseDir, String name) throws IOException {
        File target = new File(baseDir, name);
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry outside of target directory: " + name);
        }
        return target;
    }
}
