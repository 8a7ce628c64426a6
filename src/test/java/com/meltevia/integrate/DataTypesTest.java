/*
 * Robolectric tests that pin the JSON and parsing rules of the SDK's data types. They cover what
 * LoginResult writes and the five-key not-logged-in form, and how CustomerServiceParam,
 * SocialParams and ParsePayParams read numbers sent as text and survive bad input. They also cover
 * PayParams' game-coin amount and order JSON, RSACoder across several blocks, and SDKConfigData's
 * view of the server config. Each test builds its own inputs and asserts only on the returned
 * objects.
 */
package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RealAuthInfo;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SocialParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.util.JsonUtil;
import com.meltevia.integrate.util.RSACoder;
import com.meltevia.sdk.ParsePayParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

/** Rules of the SDK's data types (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class DataTypesTest {

    @Test
    public void loginJsonCarriesThePlatformLoginAndTheNotLoggedInFormIsAllMinusOne() throws Exception {
        LoginResult result = new LoginResult();
        result.setAppId("1001");
        result.setPackageId("2001");
        result.setChannelId("9");
        result.setUserId("100001");
        result.setToken("tk");
        result.setChannelUserId("alice");
        RealAuthInfo auth = new RealAuthInfo();
        auth.setAge(17);
        result.setRealAuthInfo(auth);
        JSONObject json = new JSONObject(result.toJsonString());
        // The six fields are joined with "|", so one assertion checks them all in order.
        assertEquals("1001|2001|9|100001|tk|alice", json.getString("appId") + "|" + json.getString("packageId") + "|"
                + json.getString("channelId") + "|" + json.getString("userId") + "|" + json.getString("token") + "|"
                + json.getString("channelUserId"));
        // The nested real-name info is written as an object, here with age 17.
        assertEquals(17, json.getJSONObject("realAuthInfo").getInt("age"));
        // An exInfo that was never set is written as JSON null.
        assertTrue(json.isNull("exInfo"));

        // JSBridge.nativeCallJs without a login
        JSONObject none = new JSONObject(JsonUtil.getLoginJson().setValue("appId", -1).setValue("packageId", -1)
                .setValue("channelId", -1).setValue("userId", -1).setValue("token", -1).toString());
        // Only the five keys set to -1 are present, so channelUserId and realAuthInfo are absent
        // from this form.
        assertEquals(5, none.length());
        for (String key : new String[]{"appId", "packageId", "channelId", "userId", "token"}) {
            assertEquals(-1, none.get(key));
        }
    }

    @Test
    public void customerServiceParseReadsTheDemoScreensJsonWithItsNumber() {
        // com.renlara.vivo.MainActivity's help button: vipLevel is a number, the rest text
        CustomerServiceParam p = CustomerServiceParam.parse("{\n \"type\":\"0\",\n \"serverId\":\"1001\",\n \"serverName\":\"一统江湖\",\n"
                + " \"roleId\":\"roleid001\",\n \"roleName\":\"东方教主\",\n \"roleLevel\":\"60\",\n \"vipLevel\":1,\n \"userId\":\"1000002\"\n}");
        // type arrives as the text "0" and is read back as text.
        assertEquals(0, Integer.parseInt(p.getType()));
        assertEquals("1000002", p.getUserId());
        // vipLevel came as the number 1 while the other fields came as text; all six are read.
        assertEquals("1001|一统江湖|roleid001|东方教主|60|1", p.getRoleParams().getServerId() + "|" + p.getRoleParams().getServerName()
                + "|" + p.getRoleParams().getRoleId() + "|" + p.getRoleParams().getRoleName() + "|"
                + p.getRoleParams().getRoleLevel() + "|" + p.getRoleParams().getVipLevel());
        // the game may send every value as text; broken text still gives a role to read
        assertEquals(3, CustomerServiceParam.parse("{\"type\":\"2\",\"vipLevel\":\"3\"}").getRoleParams().getVipLevel());
        // Text that is not JSON still yields an object. Its type is null but getRoleParams is not,
        // so callers may read the role without a null check.
        CustomerServiceParam broken = CustomerServiceParam.parse("not json");
        assertNull(broken.getType());
        assertNotNull(broken.getRoleParams());
    }

    @Test
    public void socialParseReadsTheGamesJsonWithCodeAsTextOrNumber() {
        SocialParams p = SocialParams.parse("{\"code\":\"11\",\"title\":\"分享\",\"desc\":\"来玩\",\"url\":\"http://share.example/i.html\",\"photoPath\":\"/sdcard/a.png\"}");
        // A code given as the text "11" is read as the int 11; the number 7 and empty input, which
        // gives 0, are checked below.
        assertEquals(11, p.getCode());
        assertEquals("分享|来玩|http://share.example/i.html|/sdcard/a.png", p.getTitle() + "|" + p.getDesc() + "|" + p.getUrl() + "|" + p.getPhotoPath());
        assertEquals(7, SocialParams.parse("{\"code\":7}").getCode());
        assertEquals(0, SocialParams.parse("").getCode());
    }

    @Test
    public void parsePayParamsNeverReturnsNull() {
        // The first argument becomes the code; the role comes from the JSON, where roleLevel is
        // sent as a number.
        SubmitExtraDataParams p = ParsePayParams.parse(1040, "{\"serverId\":\"112\",\"serverName\":\"s227\",\"roleId\":\"11222445\","
                + "\"roleName\":\"eward\",\"roleLevel\":14,\"vipLevel\":2}");
        assertEquals(1040, p.getCode());
        assertEquals("112|s227|11222445|eward|14|2", p.getRoleParams().getServerId() + "|" + p.getRoleParams().getServerName() + "|"
                + p.getRoleParams().getRoleId() + "|" + p.getRoleParams().getRoleName() + "|" + p.getRoleParams().getRoleLevel()
                + "|" + p.getRoleParams().getVipLevel());
        // JSBridge.postGameEvent before any role was sent: roleInfo is ""
        for (String bad : new String[]{"", "{broken", null}) {
            // Empty, broken and null role text each keep the code and give a role whose id is
            // null, never a null role object.
            SubmitExtraDataParams q = ParsePayParams.parse(1024, bad);
            assertEquals(1024, q.getCode());
            assertNull(q.getRoleParams().getRoleId());
        }
    }

    @Test
    public void payParamsGameCoinAndOrderJson() throws Exception {
        PayParams p = new PayParams();
        p.setMoney("60.00");
        // Money of "60.00" counts as game coin only after the product type says so; it then
        // becomes 60.
        assertFalse(p.isGameCoin());
        assertEquals(0, p.getGameCoin());
        p.setChannelProductType(PayParams.PRODUCT_TYPE_GAME_COIN);
        assertTrue(p.isGameCoin());
        assertEquals(60, p.getGameCoin());
        p.setOrderId("T1001000001");
        p.setGameOrderId("g-7");
        JSONObject json = new JSONObject(p.orderIdJsonString());
        assertEquals("T1001000001|g-7", json.getString("orderId") + "|" + json.getString("gameOrderId"));
    }

    @Test
    public void rsaDecryptsTextLongerThanOneBlock() throws Exception {
        // A 1024-bit key gives 128-byte cipher blocks, and PKCS#1 padding leaves room for 117
        // plain bytes per block, hence the steps of 117 below.
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair pair = gen.generateKeyPair();
        StringBuilder text = new StringBuilder("{\"code\":200,\"data\":{\"configInfo\":\"");
        while (text.length() < 400) text.append("配置-config-");
        text.append("\"}}");
        // UTF-8 makes each Chinese character three bytes, so the byte count exceeds the 400
        // characters.
        byte[] plain = text.toString().getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Because encryption uses the private key, RSACoder.decrypt is given the public one.
        cipher.init(Cipher.ENCRYPT_MODE, pair.getPrivate());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < plain.length; i += 117) {
            out.write(cipher.doFinal(plain, i, Math.min(117, plain.length - i)));
        }
        // More than 384 bytes means at least four blocks, so decrypt has to loop over blocks for
        // the test to pass.
        assertTrue(out.size() > 3 * 128);
        String key = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        assertEquals(text.toString(), RSACoder.decrypt(Base64.getEncoder().encodeToString(out.toByteArray()), key));
    }

    @Test
    public void configParseKeepsWhatTheServerSends() {
        // The number 1 comes back as the text "1", null stays null, and abstractHost loses its
        // trailing slash.
        SDKConfigData data = SDKConfigData.parse("{\"appId\":\"1001\",\"abstractHost\":\"http://127.0.0.1:18765/\","
                + "\"isGlobalSandBox\":1,\"illegalDevices\":\"a,b\",\"hostInfoFileMD5\":null}");
        assertEquals("1001", data.getValue("appId"));
        assertEquals("1", data.getValue("isGlobalSandBox"));
        assertEquals("a,b", data.getValue("illegalDevices"));
        assertNull(data.getValue("hostInfoFileMD5"));
        assertEquals("http://127.0.0.1:18765", data.getAbstractHost());
        // put adds a key that the server did not send.
        data.put("sourceId", "0");
        assertEquals("0", data.getValue("sourceId"));
        try {
            SDKConfigData.parse("");
            // Reached only if parse accepted empty text, which fails the test.
            throw new AssertionError("empty configInfo accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
