// Stand-in internals of the TUTK IOTC SDK (no SDK class of its own): the network the native
// library would reach, kept in-process. Devices log in by UID, a client's connect becomes a
// session the device listens for, and each AV channel of a session joins one server end
// (avServStart2) with one client end (avClientStart2); what one end sends (IO-control messages,
// video and audio frames) waits in the other end's queues until it is received.
package com.tutk.IOTC;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

final class IOTCSession {
    /** Frames one end holds before a sender is told the buffer is full. */
    private static final int MAX_QUEUED_FRAMES = 256;

    /** Devices online, by UID: each with the sessions clients opened to it, not yet listened for. */
    static final Map<String, LinkedBlockingQueue<Integer>> devices = new ConcurrentHashMap<>();
    static final Map<Integer, IOTCSession> sessions = new ConcurrentHashMap<>();
    static final Map<Integer, End> ends = new ConcurrentHashMap<>();
    private static final AtomicInteger nextAvIndex = new AtomicInteger(0);

    final int sid;
    final String uid;
    volatile boolean closed = false;
    /** Server ends waiting for their client, by IOTC channel. */
    private final Map<Integer, End> waiting = new HashMap<>();
    private int nextFreeChannel = 1;

    IOTCSession(int sid, String uid) {
        this.sid = sid;
        this.uid = uid;
    }

    synchronized int freeChannel() {
        return nextFreeChannel++;
    }

    /**
     * Both ends of each channel then hear that the session closed, until each stops its own end.
     */
    synchronized void close() {
        closed = true;
        notifyAll();
    }

    /**
     * Serves the channel: waits until a client with this account and password (null: any) joins.
     */
    synchronized int serve(String account, String password, int timeoutSec, int channel) {
        End server = new End(this, channel, account, password);
        waiting.put(channel, server);
        notifyAll();
        long until = System.currentTimeMillis() + timeoutSec * 1000L;
        try {
            while (server.peer == null && !closed) {
                long left = until - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                wait(left);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (server.peer == null) {
            waiting.remove(channel);
            return closed ? AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE : AVAPIs.AV_ER_TIMEOUT;
        }
        ends.put(server.avIndex, server);
        return server.avIndex;
    }

    /**
     * Joins the server end of the channel, waiting for it to be served.
     */
    synchronized int join(String account, String password, int timeoutSec, int channel) {
        long until = System.currentTimeMillis() + timeoutSec * 1000L;
        try {
            while (waiting.get(channel) == null && !closed) {
                long left = until - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                wait(left);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        End server = waiting.get(channel);
        if (server == null) {
            return closed ? AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE : AVAPIs.AV_ER_TIMEOUT;
        }
        if ((server.account != null && !server.account.equals(account))
                || (server.password != null && !server.password.equals(password))) {
            return AVAPIs.AV_ER_WRONG_VIEWACCorPWD;
        }
        waiting.remove(channel);
        End client = new End(this, channel, null, null);
        client.peer = server;
        server.peer = client;
        ends.put(client.avIndex, client);
        notifyAll();
        return client.avIndex;
    }

    /** One data packet: an IO-control message (type) or a frame (info and number). */
    static final class Packet {
        final int type;
        final byte[] info;
        final byte[] data;
        final int frameNo;

        Packet(int type, byte[] info, byte[] data, int frameNo) {
            this.type = type;
            this.info = info;
            this.data = data;
            this.frameNo = frameNo;
        }
    }

    /** One end of an AV channel, known by its AV index. */
    static final class End {
        final int avIndex = nextAvIndex.getAndIncrement();
        final IOTCSession session;
        final int channel;
        final String account;
        final String password;
        volatile End peer;
        volatile boolean stopped = false;
        final LinkedBlockingQueue<Packet> ioCtrls = new LinkedBlockingQueue<>();
        final ArrayDeque<Packet> video = new ArrayDeque<>();
        final ArrayDeque<Packet> audio = new ArrayDeque<>();
        private int videoFrameNo = 0;
        private int audioFrameNo = 0;

        End(IOTCSession session, int channel, String account, String password) {
            this.session = session;
            this.channel = channel;
            this.account = account;
            this.password = password;
        }

        void stop() {
            stopped = true;
            ends.remove(avIndex);
        }

        /** The peer to send to, or null when the other end (or the session) has gone. */
        End open() {
            End p = peer;
            return p == null || p.stopped || session.closed ? null : p;
        }

        int sendIOCtrl(int type, byte[] data, int size) {
            End p = open();
            if (p == null) {
                return AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE;
            }
            byte[] copy = new byte[size];
            System.arraycopy(data, 0, copy, 0, size);
            p.ioCtrls.add(new Packet(type, null, copy, 0));
            return AVAPIs.AV_ER_NoERROR;
        }

        int recvIOCtrl(int[] type, byte[] buffer, int bufferSize, int timeoutMs) {
            Packet packet;
            try {
                packet = ioCtrls.poll(timeoutMs, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return AVAPIs.AV_ER_TIMEOUT;
            }
            if (packet == null) {
                return open() == null ? AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE : AVAPIs.AV_ER_TIMEOUT;
            }
            if (packet.data.length > bufferSize) {
                return AVAPIs.AV_ER_BUFPARA_MAXSIZE_INSUFF;
            }
            type[0] = packet.type;
            System.arraycopy(packet.data, 0, buffer, 0, packet.data.length);
            return packet.data.length;
        }

        int sendFrame(boolean isAudio, byte[] data, int size, byte[] info, int infoSize) {
            End p = open();
            if (p == null) {
                return AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE;
            }
            byte[] copy = new byte[size];
            System.arraycopy(data, 0, copy, 0, size);
            byte[] infoCopy = new byte[infoSize];
            System.arraycopy(info, 0, infoCopy, 0, infoSize);
            ArrayDeque<Packet> queue = isAudio ? p.audio : p.video;
            synchronized (queue) {
                if (queue.size() >= MAX_QUEUED_FRAMES) {
                    return AVAPIs.AV_ER_EXCEED_MAX_SIZE;
                }
                int frameNo = isAudio ? audioFrameNo++ : videoFrameNo++;
                queue.addLast(new Packet(0, infoCopy, copy, frameNo));
            }
            return AVAPIs.AV_ER_NoERROR;
        }

        /** The next frame received, or null when none waits. */
        Packet nextFrame(boolean isAudio) {
            ArrayDeque<Packet> queue = isAudio ? audio : video;
            synchronized (queue) {
                return queue.pollFirst();
            }
        }

        void clear(boolean isAudio) {
            ArrayDeque<Packet> queue = isAudio ? audio : video;
            synchronized (queue) {
                queue.clear();
            }
        }
    }
}
