/*
 * Runs a VPN service that pulls IPv4 packets from a tun interface and drops those whose sending
 * app UID or DNS query name is in a static block set, sending the rest over a UDP socket to port
 * 53 and writing them back to the interface. onStartCommand fills the block sets from intent
 * extras, and onCreate starts a worker thread whose run builds the interface, binds and protects
 * the socket, then loops in forwardPackets. The sets are shared between the thread that handles
 * start commands and the worker thread, and entries are only ever added.
 */
package com.melromex.kid.client.service;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AppFilterVpnService extends VpnService implements Runnable {

    /**
     * Static, so entries outlive a single service instance within the process; nothing here
     * removes them.
     */
    public static final Set<Integer> blockedUids = new HashSet<>();
    public static final Set<String> blockedDomains = new HashSet<>();
    /**
     * Stays null until run calls establish, which returns null when the app has not been prepared
     * as a VPN; onDestroy closes it when set.
     */
    public ParcelFileDescriptor vpnInterface;
    public DatagramSocket tunnelSocket;
    public Thread thread;

    // Reads the underlying file descriptor of the socket via reflection
    public final FileDescriptor getSocketFileDescriptor(DatagramSocket socket) {
        try {
            // The result is passed straight to TrafficStats.tagFileDescriptor, and it is null when
            // either reflected field is absent or inaccessible.
            Field implField = DatagramSocket.class.getDeclaredField("impl");
            implField.setAccessible(true);
            Object impl = implField.get(socket);
            Field fdField = impl.getClass().getDeclaredField("fd");
            fdField.setAccessible(true);
            return (FileDescriptor) fdField.get(impl);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Method to extract the requested domain from the packet
    public final String extractRequestedDomain(byte[] packet) {
        try {
            int index = (packet[0] & 0x0F) * 4 + 8 + 12; // past the IP header, the 8-byte UDP header and the 12-byte DNS header
            StringBuilder domain = new StringBuilder();
            int length;

            // Each nonzero length byte is followed by that many label bytes, and a zero byte ends
            // the name; for example 3 'a' 'b' 'c' 3 'c' 'o' 'm' 0 yields "abc.com".
            while ((length = packet[index] & 0xFF) != 0) {
                if (domain.length() > 0) {
                    domain.append('.');
                }
                index++;
                for (int i = 0; i < length; i++) {
                    domain.append((char) (packet[index + i] & 0xFF));
                }
                index += length;
            }

            return domain.toString();
        } catch (Exception e) {
            Log.e("AppFilterVpnService", "Error getting requested domain: ", e);
            return null;
        }
    }

    public final boolean isBlockedUid(int uid) {
        return blockedUids.contains(uid);
    }

    public final boolean isBlockedDomain(String domain) {
        // Matching is exact and case-sensitive, so "Example.com" does not match "example.com".
        return domain != null && blockedDomains.contains(domain);
    }

    public final void forwardPackets() {
        // Below Android 9 the method returns at once, so run ends without reading any packet.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        // Matches the 1500-byte MTU set in run; each read returns one packet.
        byte[] packet = new byte[1500];
        FileInputStream in = new FileInputStream(vpnInterface.getFileDescriptor());
        FileOutputStream out = new FileOutputStream(vpnInterface.getFileDescriptor());
        try {
            while (true) {
                int length = in.read(packet);
                // End of stream ends the loop, and so does a failed read; a failed send or write
                // drops only that packet.
                if (length < 0) break;

                // Tag the tunnel socket and check the UID of the app that sent the packet against blocked
                // UIDs; the system names it from Android 10 on, for TCP (6) and UDP (17) only
                FileDescriptor fileDescriptor = getSocketFileDescriptor(tunnelSocket);
                TrafficStats.tagFileDescriptor(fileDescriptor);
                int uid = Process.INVALID_UID;
                // Byte 9 is the IPv4 protocol, bytes 12–15 and 16–19 the source and destination
                // addresses, and the ports are the first four bytes after the IP header; with
                // first byte 0x45, ihl is 20, so the source port is bytes 20–21. In every other
                // case uid stays INVALID_UID.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (packet[9] == 6 || packet[9] == 17)) {
                    int ihl = (packet[0] & 0x0F) * 4;
                    uid = getSystemService(ConnectivityManager.class).getConnectionOwnerUid(packet[9],
                            new InetSocketAddress(InetAddress.getByAddress(Arrays.copyOfRange(packet, 12, 16)), (packet[ihl] & 0xFF) << 8 | packet[ihl + 1] & 0xFF),
                            new InetSocketAddress(InetAddress.getByAddress(Arrays.copyOfRange(packet, 16, 20)), (packet[ihl + 2] & 0xFF) << 8 | packet[ihl + 3] & 0xFF));
                }
                Log.e("AppFilterVpnService", "uid:" + uid);
                // The UID check comes first, so a blocked app's packets are dropped without
                // parsing a domain.
                if (!isBlockedUid(uid)) {
                    // Extract requested domain from DNS query and check against blocked domains
                    String requestedDomain = extractRequestedDomain(packet);
                    Log.e("AppFilterVpnService", "requestedDomain:" + requestedDomain);
                    if (!isBlockedDomain(requestedDomain)) {
                        // Forward packet via the tunnel socket
                        DatagramPacket dp = new DatagramPacket(packet, length, InetAddress.getByName("8.8.8.8"), 53);
                        try {
                            tunnelSocket.send(dp);
                            // Runs only after a successful send, since a send failure jumps to the
                            // catch.
                            out.write(packet, 0, length);
                        } catch (IOException e) {
                            Log.e("AppFilterVpnService", "Packet forwarding error: ", e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("AppFilterVpnService", "Packet processing error: ", e);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // run, and with it the interface setup and packet loop, executes on this thread rather
        // than the main thread.
        thread = new Thread(this);
        thread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (vpnInterface != null) {
            try {
                vpnInterface.close();
            } catch (IOException e) {
                Log.e("AppFilterVpnService", "Error closing VPN interface: ", e);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Extras add to the existing sets, so repeated starts accumulate entries and
            // duplicates collapse; START_STICKY restarts can deliver a null intent, which the
            // check above skips.
            int[] uidArray = intent.getIntArrayExtra("blockedUids");
            if (uidArray != null) {
                for (int uid : uidArray) {
                    blockedUids.add(uid);
                }
            }
            String[] domains = intent.getStringArrayExtra("blockedDomains");
            if (domains != null) {
                for (String domain : domains) {
                    blockedDomains.add(domain);
                }
            }
        }
        return START_STICKY;
    }

    @Override
    public void run() {
        try {
            Builder builder = new Builder();
            // The /24 address plus the zero-length default route sends every IPv4 destination into
            // the interface.
            builder.setMtu(1500)
                    .addAddress("10.0.0.1", 24)
                    .addRoute("0.0.0.0", 0)
                    .setSession("AppFilterVPN");
            vpnInterface = builder.establish();

            // Created unbound so reuse-address can be set before bind, and port 0 takes any free
            // port.
            tunnelSocket = new DatagramSocket(null);
            tunnelSocket.setReuseAddress(true);
            tunnelSocket.bind(new InetSocketAddress(0));
            // Its sends leave the device directly instead of being routed back into the VPN.
            protect(tunnelSocket);

            forwardPackets();
        } catch (Exception e) {
            Log.e("AppFilterVpnService", "VPN service error: ", e);
            // Any setup or loop failure that reaches here stops the whole service.
            stopSelf();
        }
    }
}
