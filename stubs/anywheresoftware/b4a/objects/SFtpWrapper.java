// Stand-in for the B4A library's SFTP object (SFtpWrapper), written from the app's calls. The work is
// handed to JSch on a thread of its own; the results come back as events on the main thread.
// The Java system property "sftp.server" (host:port) replaces the host and port the app names.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SFtpWrapper {
    /** The setting that points the app at another server: "host:port". */
    public static final String SERVER_PROPERTY = "sftp.server";

    private BA ba;
    private String eventName;
    private String user;
    private String password;
    private String host;
    private int port;
    private File knownHosts;
    private volatile boolean promptResult;
    private ExecutorService executor;
    private Session session;
    private ChannelSftp channel;

    public void Initialize(BA ba, String eventName, String user, String password, String host, int port) {
        Close();
        this.ba = ba;
        this.eventName = eventName;
        this.user = user;
        this.password = password;
        this.host = host;
        this.port = port;
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.isEmpty()) {
            int colon = server.lastIndexOf(':');
            this.host = server.substring(0, colon);
            this.port = Integer.parseInt(server.substring(colon + 1));
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "sftp");
                t.setDaemon(true);
                return t;
            });
        }
    }

    public void SetKnownHostsStore(String dir, String file) {
        knownHosts = new File(dir, file);
    }

    public void SetPromptResult(boolean result) {
        promptResult = result;
    }

    public void List(BA ba, String serverPath) {
        executor.execute(() -> {
            ArrayList<SFTPFileWrapper> folders = new ArrayList<>();
            ArrayList<SFTPFileWrapper> files = new ArrayList<>();
            boolean success;
            try {
                for (ChannelSftp.LsEntry e : connect().ls(serverPath)) {
                    if (e.getFilename().equals(".") || e.getFilename().equals("..")) {
                        continue;
                    }
                    (e.getAttrs().isDir() ? folders : files).add(new SFTPFileWrapper(e.getFilename()));
                }
                success = true;
            } catch (Exception e) {
                folders.clear();
                files.clear();
                success = false;
            }
            ba.raiseEventFromDifferentThread(this, eventName + "_listcompleted", serverPath, success,
                    folders.toArray(new SFTPFileWrapper[0]), files.toArray(new SFTPFileWrapper[0]));
        });
    }

    /**
     * No DownloadProgress events are raised while the file transfers in this stub, unlike B4A's
     * SFtp, which reports progress during a download before DownloadCompleted.
     */
    public void DownloadFile(BA ba, String serverPath, String localDir, String localFile) {
        executor.execute(() -> {
            boolean success;
            try {
                connect().get(serverPath, new File(localDir, localFile).getPath());
                success = true;
            } catch (Exception e) {
                success = false;
            }
            ba.raiseEventFromDifferentThread(this, eventName + "_downloadcompleted", serverPath, success);
        });
    }

    /**
     * No UploadProgress events are raised while the file transfers in this stub, unlike B4A's
     * SFtp, which reports progress during an upload before UploadCompleted.
     */
    public void UploadFile(BA ba, String localDir, String localFile, String serverPath) {
        executor.execute(() -> {
            boolean success;
            try {
                connect().put(new File(localDir, localFile).getPath(), serverPath);
                success = true;
            } catch (Exception e) {
                success = false;
            }
            ba.raiseEventFromDifferentThread(this, eventName + "_uploadcompleted", serverPath, success);
        });
    }

    /** Ends the session once the operations already asked for are done. */
    public void Close() {
        if (executor != null) {
            executor.execute(this::disconnect);
        }
    }

    /** Runs on the executor's thread: opens the session and the SFTP channel on the first operation. */
    private ChannelSftp connect() throws Exception {
        if (channel != null && channel.isConnected()) {
            return channel;
        }
        disconnect();
        JSch jsch = new JSch();
        if (knownHosts != null) {
            if (!knownHosts.exists()) {
                knownHosts.getParentFile().mkdirs();
                knownHosts.createNewFile();
            }
            jsch.setKnownHosts(knownHosts.getPath());
        }
        session = jsch.getSession(user, host, port);
        session.setPassword(password.getBytes(StandardCharsets.UTF_8));
        session.setConfig("StrictHostKeyChecking", "ask");
        session.setConfig("PreferredAuthentications", "password");
        session.setUserInfo(new Prompt());
        session.connect(30000);
        channel = (ChannelSftp) session.openChannel("sftp");
        channel.connect(30000);
        return channel;
    }

    private void disconnect() {
        if (channel != null) {
            channel.disconnect();
        }
        if (session != null) {
            session.disconnect();
        }
        channel = null;
        session = null;
    }

    /** JSch's questions: an unknown host key raises PromptYesNo on the main thread and waits for it. */
    private class Prompt implements UserInfo {
        @Override
        public boolean promptYesNo(String message) {
            CountDownLatch answered = new CountDownLatch(1);
            BA.handler.post(() -> {
                try {
                    ba.raiseEvent(SFtpWrapper.this, eventName + "_promptyesno", message);
                } finally {
                    answered.countDown();
                }
            });
            try {
                answered.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            return promptResult;
        }

        @Override
        public String getPassphrase() {
            return null;
        }

        @Override
        public String getPassword() {
            return password;
        }

        @Override
        public boolean promptPassword(String message) {
            return false;
        }

        @Override
        public boolean promptPassphrase(String message) {
            return false;
        }

        @Override
        public void showMessage(String message) {
        }
    }

    /** One entry of a listing. */
    public static class SFTPFileWrapper {
        private final String name;

        public SFTPFileWrapper(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
