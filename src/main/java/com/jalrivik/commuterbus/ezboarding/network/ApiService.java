package com.jalrivik.commuterbus.ezboarding.network;

import c.L;
import c.O;

import f.a.h;
import f.a.l;
import f.a.q;

public interface ApiService {
    @f.a.e_2("/platform/app/config/find")
    f.b_2<O> fetchConfig(@q("tenantHost") String tenantHost);

    @l("/platform/app/user/authCodeLogin")
    f.b_2<O> authCodeLogin(@f.a.a_2 L req, @h("tid") String tid, @h("channelId") String channelId);

    @f.a.e_2("/platform/app/user/generateauthcode")
    f.b_2<O> generateAuthCode(@h("tid") String tid, @h("channelId") String channelId);

    @f.a.e_2("/platform/app/version/check")
    f.b_2<O> checkVersion(@q("appName") String appName, @q("verNo") String verNo, @h("tid") String tid, @h("channelId") String channelId);
}
