/*
 * Mirrors user accounts into the jMessage service and uses the mobile number as the username. Both
 * methods print and swallow any exception, so callers get no signal that registration or a
 * password change failed.
 */
package com.privenex.modules.jMessage.service.impl;

import cn.jmessage.api.common.model.RegisterInfo;

import com.privenex.modules.api.entity.UserEntity;
import com.privenex.modules.api.util.JImUtils;
import com.privenex.modules.jMessage.service.JImService;

import org.springframework.stereotype.Service;

@Service
public class JImServiceImpl implements JImService {
    @Override
    public void create(UserEntity user) {
        try {
            RegisterInfo.Builder builder = new RegisterInfo.Builder();
            builder.setUsername(user.getMobile());
            builder.setPassword(user.getPassword());
            // registerUsers takes an array, so the single user is wrapped in a one-element array.
            RegisterInfo[] registerInfos = {builder.build()};
            JImUtils.getjMessageClient().registerUsers(registerInfos);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void update(UserEntity entity) {
        try {
            JImUtils.getjMessageClient().updateUserPassword(entity.getMobile(), entity.getPassword());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
