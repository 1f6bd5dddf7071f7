/*
 * Supports OAuth2Realm with token and user lookups and builds each user's permission set. The
 * super admin gets the perms of every menu row, and any other user gets the perms strings from
 * sysUserDao.queryAllPerms. Each string can hold several comma-separated permissions, which are
 * split, trimmed and collected into a set, so duplicates collapse.
 */
package com.privenex.modules.sys.service.impl;

import com.privenex.common.utils.Constant;
import com.privenex.modules.sys.dao.SysMenuDao;
import com.privenex.modules.sys.dao.SysUserDao;
import com.privenex.modules.sys.dao.SysUserTokenDao;
import com.privenex.modules.sys.entity.SysMenuEntity;
import com.privenex.modules.sys.entity.SysUserEntity;
import com.privenex.modules.sys.entity.SysUserTokenEntity;
import com.privenex.modules.sys.service.ShiroService;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.*;

/**
 * 管理端认证：token、用户与权限
 */
@Service
public class ShiroServiceImpl implements ShiroService {
    @Autowired
    private SysMenuDao sysMenuDao;
    @Autowired
    private SysUserDao sysUserDao;
    @Autowired
    private SysUserTokenDao sysUserTokenDao;

    @Override
    public Set<String> getUserPermissions(long userId) {
        List<String> permsList;
        if (userId == Constant.SUPER_ADMIN) {
            // An empty parameter map is passed, so every menu row counts toward the super admin's
            // permissions.
            List<SysMenuEntity> menuList = sysMenuDao.queryList(new HashMap<>());
            permsList = new ArrayList<>(menuList.size());
            for (SysMenuEntity menu : menuList) {
                permsList.add(menu.getPerms());
            }
        } else {
            permsList = sysUserDao.queryAllPerms(userId);
        }
        Set<String> permsSet = new HashSet<>();
        for (String perms : permsList) {
            // Null or blank perms strings are skipped before splitting.
            if (StringUtils.isBlank(perms)) {
                continue;
            }
            // Example: " user:list, ,user:create " is trimmed and split into user:list, a blank
            // piece that is dropped, and user:create.
            for (String perm : perms.trim().split(",")) {
                if (StringUtils.isNotBlank(perm)) {
                    permsSet.add(perm.trim());
                }
            }
        }
        return permsSet;
    }

    @Override
    public SysUserTokenEntity queryByToken(String token) {
        return sysUserTokenDao.queryByToken(token);
    }

    @Override
    public SysUserEntity queryUser(Long userId) {
        return sysUserDao.queryObject(userId);
    }
}
