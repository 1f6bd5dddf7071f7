/*
 * Exposes permission-guarded endpoints that list, read, create, edit and delete topics, and keeps
 * each local topic row paired with a remote chat room through JChatroomService. The chat room is
 * created first and its id becomes the topic's id, so later updates and deletes reach both records
 * with one id. Reads and status changes touch only TopicService.
 */
package com.privenex.modules.jMessage.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.jMessage.entity.TopicEntity;
import com.privenex.modules.jMessage.service.JChatroomService;
import com.privenex.modules.jMessage.service.TopicService;

import java.util.List;
import java.util.Map;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 门店话题
 *
 */
@RestController
@RequestMapping("topic")
public class TopicController {
    @Autowired
    private TopicService topicService;
    /**
     * Remote chat room calls; create reports failure as a negative id, while update and delete
     * throw.
     */
    @Autowired
    private JChatroomService jChatroomService;

    /**
     * 列表
     */
    @RequestMapping("/list")
    @RequiresPermissions("topic:list")
    public R list(@RequestParam Map<String, Object> params) {
        // One Query built from the request parameters goes to both the list and the count call, so
        // the page and the total use the same filter.
        Query query = new Query(params);

        List<TopicEntity> storeTopicList = topicService.queryList(query);
        int total = topicService.queryTotal(query);

        // Page size and number are read back from the same Query that was passed to the list call.
        PageUtils pageUtil = new PageUtils(storeTopicList, total, query.getLimit(), query.getPage());

        return R.ok().put("page", pageUtil);
    }

    /**
     * 列表
     */
    @RequestMapping("/allList")
    @RequiresPermissions("topic:list")
    public R allList(@RequestParam Map<String, Object> map) {

        // Passes the raw request map without building a Query, and returns no total.
        List<TopicEntity> storeTopicList = topicService.queryList(map);

        return R.ok().put("storeTopicList", storeTopicList);
    }

    /**
     * 信息
     */
    @RequestMapping("/info/{id}")
    @RequiresPermissions("topic:info")
    public R info(@PathVariable("id") Long id) {
        TopicEntity storeTopic = topicService.queryObject(id);

        return R.ok().put("storeTopic", storeTopic);
    }

    /**
     * 保存
     */
    @RequestMapping("/save")
    @RequiresPermissions("topic:save")
    public R save(@RequestBody TopicEntity topic) {

        // The chat room is created before the row; a negative id means creation failed, and then
        // no row is saved.
        Long id = jChatroomService.create(topic);
        if (id < 0) {
            return R.error("创建门店话题失败");
        }
        // The row takes the chat room id, which update and delete later pass to the chat room
        // service.
        topic.setId(id);
        topicService.save(topic);

        return R.ok();
    }

    /**
     * 修改
     */
    @RequestMapping("/update")
    @RequiresPermissions("topic:update")
    public R update(@RequestBody TopicEntity topic) {
        // The remote chat room is updated first, then the local row. A remote failure is thrown,
        // so the local row is left as it was.
        jChatroomService.update(topic);
        topicService.update(topic);

        return R.ok();
    }

    /**
     * 修改
     */
    @RequestMapping("/update/status")
    @RequiresPermissions("topic:update")
    public R updateStatus(@RequestBody TopicEntity topic) {
        // Changes only the local row; the chat room is not contacted, so name or description
        // changes sent here are not copied to it.
        topicService.update(topic);

        return R.ok();
    }

    /**
     * 删除
     */
    @RequestMapping("/delete")
    @RequiresPermissions("topic:delete")
    public R delete(@RequestBody Long[] ids) {
        // Local rows are deleted before the remote rooms. A remote failure is thrown and stops the
        // loop; deleting the same ids again deletes the rooms that are left.
        topicService.deleteBatch(ids);
        for (Long id : ids) {
            jChatroomService.delete(id);
        }
        return R.ok();
    }
}
