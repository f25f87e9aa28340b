/*
 * Runs two loopback socket servers and an HTTPS server inside the test process, and answers the
 * library's length-prefixed frames from maps held in memory. An acceptor thread per port starts a
 * Conn worker for each socket. On the gateway port, a first byte of 0x16 makes the worker wrap the
 * socket in TLS. Each packet goes to handle. handle decodes the packet's JSON and calls answer
 * under the instance lock, which picks a handler by proto; a Refusal becomes an error code in the
 * reply. Room events are pushed to connections that joined through the push port. start must run
 * before any other call, and reset keeps the ports.
 */
package standin;

import android.content.Context;

import com.sina.sinalivesdk.protobuf.CodedInputStream;
import com.sina.sinalivesdk.protobuf.CodedOutputStream;
import com.sina.sinalivesdk.protobuf.ProtoDefs;
import com.sina.sinalivesdk.protobuf.RequestField;
import com.sina.sinalivesdk.protobuf.RequestSet;
import com.sina.sinalivesdk.protobuf.ResponseParser;
import com.sina.sinalivesdk.refactor.messages.ResponseHeader;
import com.sina.sinalivesdk.util.PushType;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * In-process stand-in, for tests, for the servers the live chat library talks to and cannot reach
 * here: the gateway (dispatch, chat room and user requests; plain and TLS on one port), the push
 * socket server (check/join/exit, heartbeat, acks, room pushes) and the HTTPS replay endpoint
 * {@code /barrage/get_messages.json}. It speaks the library's own frame and codec and answers
 * every request from what it holds in memory. All ports are picked by the OS on the loopback
 * address; {@link #writeSettings(Context)} points the library at them.
 */
public class LiveServerStandIn {
    /** Heartbeat interval (seconds) a room gets, and the answer for a heartbeat outside a room. */
    public static final int HEARTBEAT_SECONDS = 30;
    /** Coins every user starts with. */
    public static final long START_COINS = 1000;
    /** Dispatch answers expire after this many seconds. */
    public static final int DISPATCH_EXPIRES = 3600;
    public static final int ROLE_MEMBER = 0, ROLE_OWNER = 2;
    public static final int ERR_UNKNOWN = 1, ERR_NO_ROOM = 2, ERR_FORBIDDEN = 3, ERR_COINS = 4, ERR_ROOM_EXISTS = 5;

    private final String host = InetAddress.getLoopbackAddress().getHostAddress();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Map<Long, JSONObject> users = new HashMap<>();
    private final Map<Long, Long> coins = new HashMap<>();
    private final Map<Long, Set<Long>> follows = new HashMap<>();
    private final Set<Conn> conns = new CopyOnWriteArraySet<>();
    private final AtomicLong tids = new AtomicLong(1), mids = new AtomicLong(System.currentTimeMillis());
    private final AtomicInteger tlsConnections = new AtomicInteger(), tlsRequests = new AtomicInteger(), acks = new AtomicInteger(),
            heartbeats = new AtomicInteger();
    private ServerSocket gateway, push;
    private HttpsServer replay;
    private SSLContext ssl;

    private static final class Room {
        String id, name, introduction, notification, top;
        int type, status = 1, maxMember, allowPraise, heartbeat = HEARTBEAT_SECONDS;
        long owner, created, updated, praises, lastOffset;
        final Map<Long, Long> members = new LinkedHashMap<>();   // uid -> join time
        final Map<Long, Integer> roles = new HashMap<>();
        final Map<Long, Long> shut = new LinkedHashMap<>();      // uid -> shutted until (s)
        final List<JSONObject> messages = new ArrayList<>();
        final Map<String, Integer> gifts = new HashMap<>(), commentLikes = new HashMap<>();
        final Set<Conn> conns = new HashSet<>();
    }

    private static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * The accepted socket with its peeked first byte put back, so TLS can be layered over it (the
     * layered createSocket works with every provider, Conscrypt under Robolectric included).
     */
    private static final class Peeked extends Socket {
        private final Socket socket;
        private final InputStream in;

        Peeked(Socket socket, InputStream in) {
            this.socket = socket;
            this.in = in;
        }

        @Override
        public InputStream getInputStream() {
            return in;
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            return socket.getOutputStream();
        }

        @Override
        public boolean isConnected() {
            return socket.isConnected();
        }

        @Override
        public boolean isClosed() {
            return socket.isClosed();
        }

        @Override
        public InetAddress getInetAddress() {
            return socket.getInetAddress();
        }

        @Override
        public int getPort() {
            return socket.getPort();
        }

        @Override
        public synchronized void close() throws IOException {
            socket.close();
        }
    }

    private final class Conn implements Runnable {
        final Socket socket;
        final boolean onPushPort;
        boolean tls;
        OutputStream out;
        Room room;

        Conn(Socket socket, boolean onPushPort) {
            this.socket = socket;
            this.onPushPort = onPushPort;
        }

        @Override
        public void run() {
            try {
                InputStream in = socket.getInputStream();
                int first = in.read();
                if (first < 0) {
                    return;
                }
                in = new SequenceInputStream(new ByteArrayInputStream(new byte[]{(byte) first}), in);
                Socket replySocket = socket;
                if (first == 0x16 && !onPushPort) { // a TLS ClientHello
                    SSLSocket tlsSocket = (SSLSocket) ssl.getSocketFactory().createSocket(new Peeked(socket, in), host, socket.getPort(), true);
                    tlsSocket.setUseClientMode(false);
                    tls = true;
                    tlsConnections.incrementAndGet();
                    replySocket = tlsSocket;
                    in = tlsSocket.getInputStream();
                }
                out = replySocket.getOutputStream();
                DataInputStream data = new DataInputStream(in);
                while (true) {
                    byte[] len = new byte[4];
                    data.readFully(len);
                    byte[] packet = new byte[ByteBuffer.wrap(len).order(ByteOrder.LITTLE_ENDIAN).getInt()];
                    data.readFully(packet);
                    if (tls) {
                        tlsRequests.incrementAndGet();
                    }
                    handle(this, packet);
                }
            } catch (EOFException e) {
                // the client closed the connection
            } catch (Exception e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            } finally {
                close();
            }
        }

        synchronized void send(byte[] frame) throws IOException {
            out.write(frame);
            out.flush();
        }

        void close() {
            conns.remove(this);
            synchronized (LiveServerStandIn.this) {
                if (room != null) {
                    room.conns.remove(this);
                }
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    public synchronized void start() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/server.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        // The default provider (Conscrypt under Robolectric): SunJSSE cannot handshake there, as
        // Conscrypt, first in the provider list, rejects the EC groups SunJSSE sets up.
        ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        gateway = new ServerSocket(0, 50, loopback);
        push = new ServerSocket(0, 50, loopback);
        accept(gateway, false);
        accept(push, true);
        replay = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        replay.setHttpsConfigurator(new HttpsConfigurator(ssl));
        replay.createContext("/barrage/get_messages.json", exchange -> {
            byte[] body;
            try {
                body = history(exchange.getRequestURI().getRawQuery()).toString().getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new IOException(e);
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        replay.start();
    }

    public synchronized void stop() {
        try {
            gateway.close();
            push.close();
        } catch (IOException ignored) {
        }
        replay.stop(0);
        for (Conn c : conns) {
            c.close();
        }
    }

    /**
     * Forgets every room, user, coin, follow and count, keeping the ports and connections; a
     * closed push-socket port is opened again.
     */
    public synchronized void reset() throws IOException {
        if (push.isClosed()) {
            push = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            accept(push, true);
        }
        rooms.clear();
        users.clear();
        coins.clear();
        follows.clear();
        tlsConnections.set(0);
        tlsRequests.set(0);
        acks.set(0);
        heartbeats.set(0);
    }

    /** Closes the push-socket port; dispatch still hands out its address, so connects are refused. */
    public void closePushPort() throws IOException {
        push.close();
    }

    public int heartbeatsReceived() {
        return heartbeats.get();
    }

    public int gatewayPort() {
        return gateway.getLocalPort();
    }

    public int pushPort() {
        return push.getLocalPort();
    }

    public int replayPort() {
        return replay.getAddress().getPort();
    }

    /** Points the library's primary, secondary and replay servers at this stand-in. */
    public void writeSettings(Context context) {
        context.getSharedPreferences("project_mode_live", Context.MODE_PRIVATE).edit()
                .putBoolean("project_live_ps_debug_enable", true)
                .putString("project_live_ps_debug_host", host)
                .putInt("project_live_ps_debug_port", gatewayPort())
                .putString("project_live_replay_debug_host", host)
                .putInt("project_live_replay_debug_port", replayPort())
                .commit();
    }

    /**
     * Acts as another member of a room: stores a text message from uid with the given message id
     * and pushes it to the room's connected members.
     */
    public synchronized void pushMessageFrom(String roomId, long uid, String nickname, long mid, String content) throws Exception {
        Room r = room(roomId);
        JSONObject user = new JSONObject().put("uid", uid).put("nickname", nickname);
        users.put(uid, user);
        if (!r.members.containsKey(uid)) {
            r.members.put(uid, now());
        }
        broadcast(r, store(r, event(r, PushType.PUSH_TYPE_MESSATE, uid, mid).put("content", content)));
    }

    public synchronized boolean hasRoom(String roomId) {
        return rooms.containsKey(roomId);
    }

    public synchronized long praiseCount(String roomId) {
        Room r = rooms.get(roomId);
        return r == null ? 0 : r.praises;
    }

    /** uid -> role of the room's members. */
    public synchronized Map<Long, Integer> members(String roomId) {
        Map<Long, Integer> result = new LinkedHashMap<>();
        Room r = rooms.get(roomId);
        if (r != null) {
            for (long uid : r.members.keySet()) {
                result.put(uid, role(r, uid));
            }
        }
        return result;
    }

    /** uids the room's forbid is still running for. */
    public synchronized Set<Long> forbidden(String roomId) {
        Set<Long> result = new HashSet<>();
        Room r = rooms.get(roomId);
        if (r != null) {
            for (Map.Entry<Long, Long> e : r.shut.entrySet()) {
                if (e.getValue() > now()) {
                    result.add(e.getKey());
                }
            }
        }
        return result;
    }

    /** The room's stored messages, as the JSON the replay endpoint returns for each. */
    public synchronized List<String> messages(String roomId) {
        List<String> result = new ArrayList<>();
        Room r = rooms.get(roomId);
        if (r != null) {
            for (JSONObject m : r.messages) {
                result.add(m.toString());
            }
        }
        return result;
    }

    public synchronized long coins(long uid) {
        return coins.getOrDefault(uid, START_COINS);
    }

    public synchronized Set<Long> follows(long uid) {
        return new HashSet<>(follows.getOrDefault(uid, new HashSet<>()));
    }

    public synchronized String topContent(String roomId) {
        Room r = rooms.get(roomId);
        return r == null ? null : r.top;
    }

    public synchronized int commentLikes(String roomId, String content) {
        Room r = rooms.get(roomId);
        return r == null ? 0 : r.commentLikes.getOrDefault(content, 0);
    }

    public int tlsConnections() {
        return tlsConnections.get();
    }

    public int tlsRequests() {
        return tlsRequests.get();
    }

    /** Number of push ids the clients acknowledged. */
    public int acksReceived() {
        return acks.get();
    }

    private void accept(ServerSocket server, boolean onPushPort) {
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Conn c = new Conn(server.accept(), onPushPort);
                    conns.add(c);
                    Thread worker = new Thread(c, "standin-conn");
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "standin-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void handle(Conn c, byte[] packet) throws Exception {
        CodedInputStream cis = CodedInputStream.newInstance(packet);
        ResponseHeader header = ResponseParser.parseHeader(cis);
        HashMap<Integer, Object> body = ResponseParser.parseBody(cis, header);
        Object raw = body.get(0);
        JSONObject q = raw == null ? new JSONObject() : new JSONObject(new String((byte[]) raw, StandardCharsets.UTF_8));
        if (header.type() == ProtoDefs.TYPE_POLL && header.proto() == ProtoDefs.PROTO_POLL_ACK) {
            JSONArray list = q.optJSONArray("ack");
            acks.addAndGet(list == null ? 0 : list.length());
            return;
        }
        RequestSet reply = new RequestSet();
        try {
            JSONObject answer;
            synchronized (this) {
                answer = answer(c, header.type() == ProtoDefs.TYPE_SDK_LIVE ? header.proto() : -1, q);
            }
            reply.put(new RequestField<>("code", 0, 0));
            reply.put(new RequestField<>("message", 1, "ok"));
            reply.put(new RequestField<>("data", 2, answer.toString()));
        } catch (Refusal e) {
            reply.put(new RequestField<>("code", 0, e.code));
            reply.put(new RequestField<>("message", 1, e.getMessage()));
        } catch (Exception e) {
            reply.put(new RequestField<>("code", 0, ERR_UNKNOWN));
            reply.put(new RequestField<>("message", 1, String.valueOf(e)));
        }
        RequestSet replyHeader = header(header.type(), header.proto());
        if (c.onPushPort) {
            replyHeader.put(new RequestField<>("request_tid", 18, header.tid()));
            // a reply is matched by request_tid and needs no ack
            replyHeader.put(new RequestField<>("flag", 9, 64));
        }
        c.send(frame(replyHeader, reply));
    }

    private JSONObject answer(Conn c, int proto, JSONObject q) throws Exception {
        JSONObject requester = q.optJSONObject("requester_info");
        long uid = requester == null ? 0 : requester.optLong("uid");
        if (requester != null) {
            users.put(uid, requester);
        }
        int op = q.optInt("operation_type", -1);
        switch (proto) {
            case ProtoDefs.PROTO_SDK_LIVE_DISPATCH:
                return new JSONObject().put("server_address", new JSONArray().put(host + ":" + pushPort()))
                        .put("expired_time", DISPATCH_EXPIRES);
            case ProtoDefs.PROTO_SDK_LIVE_HEARTBEAT: {
                heartbeats.incrementAndGet();
                Room r = rooms.get(q.optString("room_id"));
                return new JSONObject().put("interval", r == null ? HEARTBEAT_SECONDS : r.heartbeat);
            }
            case ProtoDefs.PROTO_SDK_LIVE_SOCKET:
                return socket(c, op, uid, q);
            case ProtoDefs.PROTO_SDK_LIVE_CHATROOM:
                return chatRoom(op, uid, q);
            case ProtoDefs.PROTO_SDK_LIVE_USER:
                return user(op, uid, q);
            default:
                throw new Refusal(ERR_UNKNOWN, "unknown proto " + proto);
        }
    }

    private JSONObject socket(Conn c, int op, long uid, JSONObject q) throws Exception {
        Room r = room(q.optString("room_id"));
        if (op == 1) { // join
            r.members.put(uid, now());
            if (c.onPushPort) {
                if (c.room != null) {
                    c.room.conns.remove(c);
                }
                c.room = r;
                r.conns.add(c);
            }
            broadcast(r, event(r, PushType.PUSH_TYPE_JOIN_ROOM, uid, mids.incrementAndGet()).put("exit_or_enter_room", 1));
        } else if (op == 2) { // exit
            r.members.remove(uid);
            r.conns.remove(c);
            c.room = null;
            return new JSONObject().put("room_id", r.id);
        } else if (op != 3) { // 3 is check
            throw new Refusal(ERR_UNKNOWN, "unknown socket operation " + op);
        }
        Long until = r.shut.get(uid);
        boolean shutted = until != null && until > now();
        return new JSONObject().put("room_info", roomJson(r)).put("owner_info", userJson(r, r.owner, uid))
                .put("role", role(r, uid)).put("is_shutted", shutted ? 1 : 0).put("shutted_until", shutted ? until : 0);
    }

    private JSONObject chatRoom(int op, long uid, JSONObject q) throws Exception {
        switch (op) {
            case -1: { // destroy; GetMsgMessage (room_id, start_time) normally goes over HTTPS
                if (q.has("start_time")) {
                    return history(q.optString("room_id"), q.optLong("start_time"));
                }
                Room r = room(q.optString("room_id"));
                rooms.remove(r.id);
                for (Conn c : r.conns) {
                    c.room = null;
                }
                return new JSONObject().put("room_id", r.id);
            }
            case 1: { // create
                String id = q.optString("room_id");
                if (id.isEmpty()) {
                    id = "room" + mids.incrementAndGet();
                }
                if (rooms.containsKey(id)) {
                    throw new Refusal(ERR_ROOM_EXISTS, "room " + id + " exists");
                }
                Room r = new Room();
                r.id = id;
                r.owner = uid;
                r.created = now();
                r.roles.put(uid, ROLE_OWNER);
                modify(r, q);
                rooms.put(id, r);
                return new JSONObject().put("room_id", id);
            }
            case 2: { // modify
                Room r = room(q.optString("room_id"));
                modify(r, q);
                return new JSONObject().put("room_id", r.id);
            }
            case 3: { // user list
                Room r = room(q.optString("room_id"));
                JSONArray filter = q.optJSONArray("role_filter");
                List<Long> uids = new ArrayList<>();
                for (long member : r.members.keySet()) {
                    if (filter == null || filter.length() == 0 || filter.toString().contains("\"" + role(r, member) + "\"")) {
                        uids.add(member);
                    }
                }
                JSONArray list = new JSONArray();
                for (long member : page(uids, q)) {
                    list.put(userJson(r, member, 0));
                }
                return new JSONObject().put("member_num", r.members.size()).put("members", list);
            }
            case 4: { // forbidden list
                Room r = room(q.optString("room_id"));
                JSONArray list = new JSONArray();
                for (long shut : r.shut.keySet()) {
                    if (r.shut.get(shut) > now()) {
                        list.put(userJson(r, shut, 0));
                    }
                }
                return new JSONObject().put("room_id", r.id).put("members_shutted", list);
            }
            case 5: { // room profiles
                JSONArray ids = q.optJSONArray("room_ids");
                JSONArray list = new JSONArray();
                int members = 0;
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    Room r = rooms.get(ids.optString(i));
                    if (r != null) {
                        list.put(roomJson(r));
                        members += r.members.size();
                    }
                }
                return new JSONObject().put("member_num", members).put("room_info_list", list);
            }
            case 6: { // room list
                List<Room> matching = new ArrayList<>();
                for (Room r : rooms.values()) {
                    if (r.type == q.optInt("type")) {
                        matching.add(r);
                    }
                }
                JSONArray list = new JSONArray();
                for (Room r : page(matching, q)) {
                    list.put(roomJson(r));
                }
                return new JSONObject().put("room_info_list", list);
            }
            default:
                throw new Refusal(ERR_UNKNOWN, "unknown chat room operation " + op);
        }
    }

    private JSONObject user(int op, long uid, JSONObject q) throws Exception {
        if (op == 7 && q.has("cursor")) { // anchor's lives
            long anchor = q.optLong("uid");
            List<Room> owned = new ArrayList<>();
            for (Room r : rooms.values()) {
                if (r.owner == anchor) {
                    owned.add(r);
                }
            }
            JSONArray list = new JSONArray();
            for (Room r : page(owned, q)) {
                list.put(new JSONObject().put("room_id", r.id).put("owner_info", userJson(r, r.owner, uid))
                        .put("msg_mum", r.messages.size()).put("praise_num", r.praises)
                        .put("total_time", now() - r.created).put("status", r.status)
                        .put("create_time", String.valueOf(r.created)));
            }
            return new JSONObject().put("total_num", owned.size()).put("livelist", list);
        }
        Room r = room(q.optString("room_id"));
        int status = 1;
        String content = q.optString("content", null);
        switch (op) {
            case 1: { // text message
                Long until = r.shut.get(uid);
                if (until != null && until > now()) {
                    throw new Refusal(ERR_FORBIDDEN, "user " + uid + " is forbidden until " + until);
                }
                JSONObject message = store(r, event(r, PushType.PUSH_TYPE_MESSATE, uid, mids.incrementAndGet())
                        .put("content", content).put("extension", q.optString("extension", null)));
                broadcast(r, message);
                return message;
            }
            case 2: // like
                r.praises += q.optLong("inc_praises");
                broadcast(r, event(r, PushType.PUSH_TYPE_LIKE, uid, mids.incrementAndGet()).put("inc_praises", q.optLong("inc_praises")));
                break;
            case 3: { // follow
                long owner = q.optLong("owner_uid");
                status = follows.computeIfAbsent(uid, k -> new HashSet<>()).add(owner) ? 1 : 0;
                broadcast(r, event(r, PushType.PUSH_TYPE_FOCUS_ANCHOR, uid, mids.incrementAndGet()).put("owner_info", userJson(r, owner, uid)));
                break;
            }
            case 4: { // forbid
                JSONArray members = q.optJSONArray("members");
                long until = now() + q.optInt("shut_time");
                JSONArray shut = new JSONArray();
                for (int i = 0; members != null && i < members.length(); i++) {
                    JSONObject member = members.getJSONObject(i);
                    long target = member.optLong("uid");
                    users.putIfAbsent(target, member);
                    if (q.optInt("shut_time") > 0) {
                        r.shut.put(target, until);
                    } else {
                        r.shut.remove(target);
                    }
                    shut.put(userJson(r, target, 0));
                }
                broadcast(r, event(r, PushType.PUSH_TYPE_FORBIDEN, uid, mids.incrementAndGet()).put("admin_info", userJson(r, uid, 0))
                        .put("shut_info", new JSONObject().put("members", shut).put("shut_time", q.optInt("shut_time"))));
                break;
            }
            case 5: // share
                broadcast(r, event(r, PushType.PUSH_TYPE_SHARE, uid, mids.incrementAndGet()).put("content", content));
                break;
            case 6:
                if (q.has("gift_id")) {
                    return gift(r, uid, q);
                }
                broadcast(r, event(r, PushType.PUSH_TYPE_ADDTOCART, uid, mids.incrementAndGet()).put("content", content));
                break;
            case 7: // reward
                broadcast(r, event(r, PushType.PUSH_TYPE_AWARD, uid, mids.incrementAndGet()).put("content", content));
                break;
            case 8: { // admin
                Integer old = r.roles.put(q.optLong("uid"), q.optInt("type"));
                status = old != null && old == q.optInt("type") ? 0 : 1;
                break;
            }
            case 9: // set top
                r.top = content;
                break;
            case 10: // comment like
                r.commentLikes.merge(content, 1, Integer::sum);
                break;
            case 100: // common SDK message
                broadcast(r, event(r, PushType.PUSH_TYPE_PUBLIC, uid, mids.incrementAndGet()).put("content", content)
                        .put("extension", q.optString("extension", null)));
                break;
            default:
                throw new Refusal(ERR_UNKNOWN, "unknown user operation " + op);
        }
        return new JSONObject().put("status", status);
    }

    private JSONObject gift(Room r, long uid, JSONObject q) throws Exception {
        String id = q.optString("gift_id");
        long price = q.optLong("gift_price");
        int num = q.optInt("gift_num");
        long cost = price * num;
        if (coins(uid) < cost) {
            throw new Refusal(ERR_COINS, "not enough coins: " + coins(uid) + " < " + cost);
        }
        coins.put(uid, coins(uid) - cost);
        coins.put(r.owner, coins(r.owner) + cost);
        r.gifts.merge(id, num, Integer::sum);
        JSONObject gift = new JSONObject().put("id", id).put("name", id).put("total_num", r.gifts.get(id));
        broadcast(r, event(r, PushType.PUSH_TYPE_AWARD, uid, mids.incrementAndGet()).put("gift_info", gift));
        return new JSONObject().put("current_coins", coins(uid)).put("gift_available_num", price > 0 ? coins(uid) / price : 0)
                .put("anchor_coins", coins(r.owner)).put("gift_info", gift);
    }

    /** Replay: messages of room_id with offset > start_offset, in parseHistoryMessages' shape. */
    private synchronized JSONObject history(String query) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (String pair : (query == null ? "" : query).split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return history(params.get("room_id"), Long.parseLong(params.getOrDefault("start_offset", "0")));
    }

    private JSONObject history(String roomId, long offset) throws Exception {
        JSONArray data = new JSONArray();
        Room r = rooms.get(roomId);
        for (int i = 0; r != null && i < r.messages.size(); i++) {
            JSONObject m = r.messages.get(i);
            if (m.getLong("offset") > offset) {
                data.put(m);
                offset = m.getLong("offset");
            }
        }
        return new JSONObject().put("offset", offset).put("data", data);
    }

    private void modify(Room r, JSONObject q) {
        r.name = q.optString("name", r.name);
        r.introduction = q.optString("introduction", r.introduction);
        r.notification = q.optString("notification", r.notification);
        r.maxMember = q.optInt("max_member", r.maxMember);
        r.allowPraise = q.optInt("allow_praise", r.allowPraise);
        r.updated = now();
    }

    private JSONObject store(Room r, JSONObject message) throws Exception {
        message.put("offset", ++r.lastOffset);
        r.messages.add(new JSONObject(message.toString()));
        return message;
    }

    /** A room event from uid, in the flat layout PushMessageModel.toJsonStr writes. */
    private JSONObject event(Room r, int msgType, long uid, long mid) throws Exception {
        return new JSONObject().put("msg_type", msgType).put("mid", mid).put("room_id", r.id)
                .put("sender_info", userJson(r, uid, 0)).put("praises_count", r.praises).put("create_at", now());
    }

    /** Pushes the event (type 9 / proto 5) to every connection joined to the room. */
    private void broadcast(Room r, JSONObject event) throws Exception {
        event.put("room_info", roomJson(r));
        RequestSet body = new RequestSet();
        body.put(new RequestField<>("code", 0, 0));
        body.put(new RequestField<>("data", 2, event.toString()));
        for (Conn c : new ArrayList<>(r.conns)) {
            try {
                c.send(frame(header(ProtoDefs.TYPE_SDK_LIVE, ProtoDefs.PROTO_SDK_LIVE_PUSH), body));
            } catch (IOException e) {
                r.conns.remove(c);
            }
        }
    }

    private RequestSet header(int type, int proto) {
        RequestSet header = new RequestSet();
        header.put(new RequestField<>("tid", 0, tids.getAndIncrement()));
        header.put(new RequestField<>("type", 5, type));
        header.put(new RequestField<>("proto", 6, proto));
        header.put(new RequestField<>("timestamp", 7, System.currentTimeMillis()));
        return header;
    }

    /** [4-byte little-endian length][header block][body block], a block being varint length + fields. */
    private static byte[] frame(RequestSet header, RequestSet body) throws IOException {
        ByteArrayOutputStream blocks = new ByteArrayOutputStream();
        CodedOutputStream cos = CodedOutputStream.newInstance(blocks);
        cos.writeInt32NoTag(header.computeSize());
        header.write(cos);
        cos.writeInt32NoTag(body.computeSize());
        body.write(cos);
        cos.flush();
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(blocks.size()).array());
        blocks.writeTo(frame);
        return frame.toByteArray();
    }

    private JSONObject roomJson(Room r) throws Exception {
        JSONObject setting = new JSONObject().put("allow_comment", 1).put("max_onlines", r.maxMember)
                .put("allow_praise", r.allowPraise).put("heartbeat_interval", r.heartbeat);
        return new JSONObject().put("room_id", r.id).put("name", r.name).put("introduction", r.introduction)
                .put("notification", r.notification).put("type", r.type).put("status", r.status)
                .put("update_time", r.updated).put("created_at", r.created).put("setting", setting);
    }

    /** uid's profile in room r; is_followed tells whether viewer follows uid. */
    private JSONObject userJson(Room r, long uid, long viewer) throws Exception {
        JSONObject known = users.getOrDefault(uid, new JSONObject());
        int followers = 0;
        for (Set<Long> followed : follows.values()) {
            followers += followed.contains(uid) ? 1 : 0;
        }
        return new JSONObject().put("uid", uid).put("nickname", known.optString("nickname", null))
                .put("avatar", known.optString("avatar", null)).put("role", role(r, uid))
                .put("join_time", r.members.getOrDefault(uid, 0L)).put("shutted_until", r.shut.getOrDefault(uid, 0L))
                .put("followers_count", followers).put("is_followed", follows(viewer).contains(uid) ? 1 : 0);
    }

    private static int role(Room r, long uid) {
        return r.roles.getOrDefault(uid, ROLE_MEMBER);
    }

    private static <T> List<T> page(List<T> all, JSONObject q) {
        int from = Math.min(Math.max(q.optInt("cursor"), 0), all.size());
        int count = q.optInt("count");
        return all.subList(from, count > 0 ? Math.min(from + count, all.size()) : all.size());
    }

    private Room room(String roomId) throws Refusal {
        Room r = rooms.get(roomId);
        if (r == null) {
            throw new Refusal(ERR_NO_ROOM, "no room " + roomId);
        }
        return r;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
