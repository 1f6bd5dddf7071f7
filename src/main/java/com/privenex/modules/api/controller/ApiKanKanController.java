/*
 * Serves the topic list without requiring login, always restricted to status 0. The client's
 * userId is accepted only when the token header names a token that exists, has not expired and
 * belongs to that same user; in that case the user's record is added to the response under "user".
 */
package com.privenex.modules.api.controller;

import com.privenex.common.utils.ParamsUtils;
import com.privenex.common.utils.R;
import com.privenex.modules.api.annotation.AuthIgnore;
import com.privenex.modules.api.entity.TokenEntity;
import com.privenex.modules.api.service.TokenService;
import com.privenex.modules.api.service.UserService;
import com.privenex.modules.jMessage.entity.TopicEntity;
import com.privenex.modules.jMessage.service.TopicService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api/kankan")
public class ApiKanKanController {

    @Autowired
    private TopicService topicService;

    @Autowired
    private UserService userService;
    @Autowired
    private TokenService tokenService;
    /**
     * 瞅瞅话题列表
     */
    @AuthIgnore
    @RequestMapping("query/topic")
    public R queryStoreTopicList(@RequestBody Map<String,Object> params, @RequestHeader(value = "token", required = false) String token){
        // 强制设置只能查询正常的话题
        params.put("status",0);
        // The client's whole map, including any extra keys, goes to queryList after status has
        // been overwritten, so a client-sent status value has no effect.
        List<TopicEntity> topicEntityList = topicService.queryList(params);
        Map<String,Object> map = new HashMap<>();
        map.put("topicList",topicEntityList);
        // 当用户存在的得，还需要把用户的基本参数返回（只返回有效 token 所属的用户）
        TokenEntity tokenEntity = ParamsUtils.notEmpty(token) ? tokenService.queryByToken(token) : null;
        // All four must hold: userId given, token found, expiry still in the future, and the
        // token's user id string equal to userId; a token for user 7 with userId "8" gives no user
        // key.
        if (ParamsUtils.notEmpty(params.get("userId")) && tokenEntity != null && tokenEntity.getExpireTime().after(new Date())
                && tokenEntity.getUserId().toString().equals(params.get("userId").toString())){
            map.put("user",userService.findUserEntityById( Long.parseLong( params.get("userId").toString())));
        }

        // The topic list is always returned under data, with or without the user entry.
        return R.ok().put("data",map);
    }
}
