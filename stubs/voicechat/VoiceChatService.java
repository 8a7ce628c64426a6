package voicechat;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the voice-chat service behind com.meltevia.integrate.VoiceSDK: an in-process hub.
 * Members log in with a listener and join rooms; a sent audio file is kept under the service's own
 * folder and delivered to the room's other members (CHAT_ROOM) or to the one receiver (CHAT_PRIVATE).
 * A member fetches a message's audio by its id.
 */
public class VoiceChatService {
    public static final int CHAT_PRIVATE = 1, CHAT_ROOM = 2;
    public static final int OK = 0, NOT_LOGGED_IN = 1, NO_MESSAGE = 2, BAD_USER = 3;

    public interface Listener {
        void onMessage(Message message);
    }

    public static class Message {
        public long id;
        public String senderId, receiverId, param;
        public int chatType, seconds;
        public long createTime;
        public File audio;
    }

    private static VoiceChatService instance;
    private final Map<String, Listener> members = new HashMap<>();
    private final Map<String, Set<String>> rooms = new HashMap<>();
    private final Map<Long, Message> messages = new HashMap<>();
    private final File dir;
    private long nextId = System.currentTimeMillis();

    private VoiceChatService() throws IOException {
        dir = Files.createTempDirectory("voicechat").toFile();
    }

    public static synchronized VoiceChatService getInstance() {
        if (instance == null) {
            try {
                instance = new VoiceChatService();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public synchronized int login(String userId, String token, Listener listener) {
        if (userId == null || userId.isEmpty()) {
            return BAD_USER;
        }
        members.put(userId, listener);
        return OK;
    }

    public synchronized void logout(String userId) {
        members.remove(userId);
        for (Set<String> room : rooms.values()) {
            room.remove(userId);
        }
    }

    public synchronized int join(String userId, String roomId) {
        if (!members.containsKey(userId)) {
            return NOT_LOGGED_IN;
        }
        rooms.computeIfAbsent(roomId, k -> new HashSet<>()).add(userId);
        return OK;
    }

    public synchronized void leave(String userId, String roomId) {
        Set<String> room = rooms.get(roomId);
        if (room != null) {
            room.remove(userId);
        }
    }

    public synchronized Set<String> roomMembers(String roomId) {
        return new HashSet<>(rooms.getOrDefault(roomId, new HashSet<>()));
    }

    /**
     * Keeps a copy of the audio (an empty one when the file is missing) and delivers the message.
     * Returns null when the sender is not logged in.
     */
    public Message send(String senderId, String receiverId, int chatType, File audio, int seconds, String param) throws IOException {
        Message m = new Message();
        List<Listener> to = new ArrayList<>();
        synchronized (this) {
            if (!members.containsKey(senderId)) {
                return null;
            }
            m.id = ++nextId;
            m.senderId = senderId;
            m.receiverId = receiverId;
            m.chatType = chatType;
            m.seconds = seconds;
            m.param = param;
            m.createTime = System.currentTimeMillis();
            m.audio = new File(dir, m.id + ".amr");
            if (audio != null && audio.exists()) {
                Files.copy(audio.toPath(), m.audio.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } else {
                m.audio.createNewFile();
            }
            messages.put(m.id, m);
            Set<String> targets = chatType == CHAT_ROOM ? rooms.getOrDefault(receiverId, new HashSet<>()) : Set.of(String.valueOf(receiverId));
            for (String member : targets) {
                if (!member.equals(senderId) && members.containsKey(member)) {
                    to.add(members.get(member));
                }
            }
        }
        for (Listener listener : to) {
            listener.onMessage(m);
        }
        return m;
    }

    public synchronized Message get(long id) {
        return messages.get(id);
    }
}
