/*
 * Drives MsgManager's user actions against a live room and checks both the callback's value and
 * what the server then holds for the room: messages, praise counts, coins, top content, follows,
 * roles and comment likes. Each test starts with the current user joined to a room that ANCHOR
 * owns. Every call blocks on a Result until its reply arrives, so the steps run strictly in order.
 * Further tests cover push-only actions reaching the push queue in order, replay by offset and the
 * SSL switch.
 */
package com.sina.sinalivesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sina.sinalivesdk.manager.MsgManager;
import com.sina.sinalivesdk.manager.UserManager;
import com.sina.sinalivesdk.models.GiftResponseModel;
import com.sina.sinalivesdk.models.HistoryPartMessages;
import com.sina.sinalivesdk.models.PushMessageModel;
import com.sina.sinalivesdk.models.UserModel;
import com.sina.sinalivesdk.request.AddToCartRequest;
import com.sina.sinalivesdk.request.AdminRequest;
import com.sina.sinalivesdk.request.BaseUserRequest;
import com.sina.sinalivesdk.request.CommentLikeRequest;
import com.sina.sinalivesdk.request.CommonSDKRequest;
import com.sina.sinalivesdk.request.FollowAnchorRequest;
import com.sina.sinalivesdk.request.GetMessageRequest;
import com.sina.sinalivesdk.request.LikeRequest;
import com.sina.sinalivesdk.request.RewardRequest;
import com.sina.sinalivesdk.request.SendGiftRequest;
import com.sina.sinalivesdk.request.SendMsgRequest;
import com.sina.sinalivesdk.request.SetTopRequest;
import com.sina.sinalivesdk.request.ShareRequest;
import com.sina.sinalivesdk.util.Constants;
import com.sina.sinalivesdk.util.PushType;

import org.junit.Before;
import org.junit.Test;

import standin.LiveServerStandIn;

public class MsgManagerTest extends LiveTestBase {
    /**
     * Uid of the room's owner. It differs from UID so that gifts move coins between two accounts
     * and the follow has a target other than the caller.
     */
    private static final long ANCHOR = 3003;
    private final MsgManager msgs = new MsgManager();
    private String roomId;

    @Before
    public void joinTheAnchorsRoom() {
        // The room is created while ANCHOR is the current user, so it is created under ANCHOR's
        // uid. The caller's own user is put back before joining, so every later request goes out
        // as UID.
        UserModel me = UserManager.instance().getUser();
        UserModel anchor = new UserModel();
        anchor.setUid(ANCHOR);
        UserManager.instance().setUser(anchor);
        roomId = createRoom("show");
        UserManager.instance().setUser(me);
        join(roomId);
    }

    /**
     * Sets the room id and returns the same request with its own type, so callers can still use
     * the type-specific setters.
     */
    private <R extends BaseUserRequest> R inRoom(R request) {
        request.setRoom_id(roomId);
        return request;
    }

    private PushMessageModel send(String content) {
        SendMsgRequest request = inRoom(new SendMsgRequest());
        request.setContent(content);
        Result<PushMessageModel> sent = new Result<>();
        msgs.sendMessage(request, sent);
        // Blocks until the send callback fires. The returned model carries the stored message,
        // including its offset.
        return sent.get();
    }

    private GiftResponseModel gift(int num, String price) {
        SendGiftRequest request = inRoom(new SendGiftRequest());
        request.setGift_id("rose");
        request.setGift_num(num);
        request.setGift_price(price);
        Result<GiftResponseModel> sent = new Result<>();
        msgs.SendGiftMessage(request, sent);
        return sent.get();
    }

    @Test
    public void userActionsChangeWhatTheRoomHolds() {
        assertEquals("hello", send("hello").getMsg().getContent());
        assertTrue(server.messages(roomId).get(0).contains("hello"));

        LikeRequest like = inRoom(new LikeRequest());
        like.setInc_praises(3);
        Result<Integer> liked = new Result<>();
        msgs.like(like, liked);
        // The like callback yields 1, while the room's praise count rises by inc_praises, here 3.
        assertEquals(Integer.valueOf(1), liked.get());
        assertEquals(3, server.praiseCount(roomId));

        GiftResponseModel gift = gift(2, "10");
        // Two gifts at price 10 cost 20 coins. With START_COINS at 1000, the sender drops to 980
        // and the owner, a separate account, rises to 1020.
        assertEquals(LiveServerStandIn.START_COINS - 20, gift.getCurrent_coins());
        assertEquals(LiveServerStandIn.START_COINS + 20, gift.getAnchor_coins());
        // The reply's coin count must agree with the server's own balance for UID.
        assertEquals(server.coins(UID), gift.getCurrent_coins());
        assertEquals("rose", gift.getGift_info().getId());

        SetTopRequest top = inRoom(new SetTopRequest());
        top.setContent("pinned");
        Result<Integer> topped = new Result<>();
        msgs.setMessageTop(top, topped);
        topped.get();
        assertEquals("pinned", server.topContent(roomId));

        FollowAnchorRequest follow = inRoom(new FollowAnchorRequest());
        follow.setOwner_id(ANCHOR);
        Result<Integer> followed = new Result<>();
        msgs.followAnchor(follow, followed);
        followed.get();
        assertTrue(server.follows(UID).contains(ANCHOR));

        AdminRequest admin = inRoom(new AdminRequest());
        admin.setUid(UID);
        admin.setType(1);
        Result<Integer> promoted = new Result<>();
        msgs.setAdmin(admin, promoted);
        promoted.get();
        // Type 1 stores role 1 for UID in this room.
        assertEquals(Integer.valueOf(1), server.members(roomId).get(UID));

        CommentLikeRequest commentLike = inRoom(new CommentLikeRequest());
        commentLike.setContent("hello");
        Result<Integer> commentLiked = new Result<>();
        msgs.sendCommentLikeMsg(commentLike, commentLiked);
        commentLiked.get();
        // Comment likes are counted per content string, so liking "hello" once gives 1.
        assertEquals(1, server.commentLikes(roomId, "hello"));
    }

    @Test
    public void pushOnlyActionsAreAcceptedAndReachTheRoom() throws Exception {
        ShareRequest share = inRoom(new ShareRequest());
        share.setContent("shared");
        Result<Integer> shared = new Result<>();
        msgs.share(share, shared);
        // Share, add-to-cart, reward and the common message only push to the room; each callback
        // yields status 1.
        assertEquals(Integer.valueOf(1), shared.get());

        AddToCartRequest cart = inRoom(new AddToCartRequest());
        cart.setContent("cup");
        Result<Integer> added = new Result<>();
        msgs.addToCart(cart, added);
        assertEquals(Integer.valueOf(1), added.get());

        RewardRequest reward = inRoom(new RewardRequest());
        reward.setContent("thanks");
        Result<Integer> rewarded = new Result<>();
        msgs.reward(reward, rewarded);
        assertEquals(Integer.valueOf(1), rewarded.get());

        CommonSDKRequest common = new CommonSDKRequest();
        common.setRoom_id(roomId);
        common.setContent("custom");
        Result<Integer> sent = new Result<>();
        msgs.sendCommonSDKMessage(common, sent);
        assertEquals(Integer.valueOf(1), sent.get());

        // the join push comes first, then one push per action, in order
        assertEquals(PushType.PUSH_TYPE_JOIN_ROOM, nextPush().getMsg_type());
        // A reward is pushed with the same type as a gift, PUSH_TYPE_AWARD, and the common SDK
        // message as PUSH_TYPE_PUBLIC.
        int[] expected = {PushType.PUSH_TYPE_SHARE, PushType.PUSH_TYPE_ADDTOCART, PushType.PUSH_TYPE_AWARD, PushType.PUSH_TYPE_PUBLIC};
        String[] contents = {"shared", "cup", "thanks", "custom"};
        for (int i = 0; i < expected.length; i++) {
            PushMessageModel push = nextPush();
            assertEquals(expected[i], push.getMsg_type());
            assertEquals(contents[i], push.getMsg().getContent());
        }
    }

    @Test
    public void replayReturnsTheMessagesAfterTheOffset() {
        // The three messages get consecutive offsets. Replaying from m1's offset returns only
        // those strictly after it, m2 and m3, and the reply's offset is the last one returned,
        // which is m3's.
        long first = send("m1").getMsg().getOffset();
        send("m2");
        long last = send("m3").getMsg().getOffset();
        GetMessageRequest request = new GetMessageRequest();
        request.setRoom_id(roomId);
        request.setStart_offset(first);
        Result<HistoryPartMessages> replay = new Result<>();
        msgs.getReplayMessage(request, replay);
        HistoryPartMessages history = replay.get();
        assertEquals(2, history.getDatas().size());
        assertEquals("m2", history.getDatas().get(0).getContent());
        assertEquals("m3", history.getDatas().get(1).getContent());
        assertEquals(last, history.getOffset());
    }

    @Test
    public void withSslMessagesAndGiftsGoOverTls() {
        // NEED_SSL is a static switch shared by every test in the JVM. It is reset in finally so
        // it goes back even when an assertion fails.
        Constants.NEED_SSL = true;
        try {
            assertEquals("secret", send("secret").getMsg().getContent());
            gift(1, "5");
            // The room was created and joined before the switch was set. Only the message and the
            // gift, one request each, therefore count as TLS requests.
            assertEquals(2, server.tlsRequests());
        } finally {
            Constants.NEED_SSL = false;
        }
    }
}
