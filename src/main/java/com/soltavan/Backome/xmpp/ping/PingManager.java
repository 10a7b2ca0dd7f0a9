package com.soltavan.Backome.xmpp.ping;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.packet.Ping;

/**
 * XEP-0199 pings for one connection: one instance per connection. It pings the server every
 * PING_INTERVAL through a {@link PingTask} (which reschedules only after a success and tells the
 * failed listeners otherwise), and answers the server's own pings.
 */
public class PingManager {
    /**
     * Time between two server pings: Smack's default ping interval, 30 minutes.
     */
    private static final long PING_INTERVAL = 30 * 60 * 1000L;

    private static final Map<Connection, WeakReference<PingManager>> INSTANCES =
            Collections.synchronizedMap(new WeakHashMap<Connection, WeakReference<PingManager>>());

    private static final ScheduledExecutorService SCHEDULER =
            Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "Ping Manager");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    private final Connection connection;
    private final Set<PingFailedListener> pingFailedListeners =
            new CopyOnWriteArraySet<PingFailedListener>();
    private ScheduledFuture<?> pingFuture;
    /**
     * Time of the last answered server ping, in ms since the epoch; 0 before the first.
     */
    long lastSuccessfulPing = 0;

    public static synchronized PingManager getInstance(Connection connection) {
        WeakReference<PingManager> ref = INSTANCES.get(connection);
        PingManager manager = ref == null ? null : ref.get();
        if (manager == null) {
            manager = new PingManager(connection);
            INSTANCES.put(connection, new WeakReference<PingManager>(manager));
        }
        return manager;
    }

    private PingManager(final Connection connection) {
        this.connection = connection;
        // The server's pings are answered with an empty result.
        connection.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                Ping ping = (Ping) packet;
                if (ping.getType() != IQ.Type.GET) {
                    return;
                }
                IQ pong = IQ.createResultIQ(ping);
                connection.sendPacket(pong);
            }
        }, new PacketTypeFilter(Ping.class));
        connection.addConnectionListener(new ConnectionListener() {
            @Override
            public void connectionClosed() {
                cancelPingTask();
            }

            @Override
            public void connectionClosedOnError(Exception e) {
                cancelPingTask();
            }

            @Override
            public void reconnectingIn(int seconds) {
            }

            @Override
            public void reconnectionSuccessful() {
                schedulePingTask();
            }

            @Override
            public void reconnectionFailed(Exception e) {
            }
        });
        schedulePingTask();
    }

    /**
     * Pings the server and waits up to the packet reply timeout. Any answer, a result or an
     * error, shows the server is reachable.
     *
     * @return true if the server answered
     */
    public boolean pingServer() {
        if (!connection.isConnected()) {
            return false;
        }
        Ping ping = new Ping(connection.getServiceName());
        PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(ping.getPacketID()));
        try {
            connection.sendPacket(ping);
            Packet result = collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
            return result != null;
        } catch (IllegalStateException e) {
            return false;
        } finally {
            collector.cancel();
        }
    }

    public void addFailedListener(PingFailedListener listener) {
        pingFailedListeners.add(listener);
    }

    public Set<PingFailedListener> getPingFailedListeners() {
        return pingFailedListeners;
    }

    /**
     * (Re)starts the countdown to the next server ping, replacing one already pending.
     */
    protected synchronized void schedulePingTask() {
        cancelPingTask();
        pingFuture = SCHEDULER.schedule(new PingTask(connection), PING_INTERVAL, TimeUnit.MILLISECONDS);
    }

    private synchronized void cancelPingTask() {
        if (pingFuture != null) {
            pingFuture.cancel(false);
            pingFuture = null;
        }
    }
}
