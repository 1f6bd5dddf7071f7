// Starts every stand-in for the outside servers at once, on the ports that application-stubs.yml names.
package com.privenex.stubs;

public class StandIns {
    public static void main(String[] args) {
        JPushStub.startOnce();
        JMessageStub.startOnce();
        SmsStub.startOnce();
        WeChatMiniStub.startOnce();
        OssStub.startOnce();
        AlipayStub.startOnce();
        WXPayStub.startOnce();
        DadaStub.startOnce();
        System.out.println("stand-ins listening on 127.0.0.1:18801-18808");
    }
}
