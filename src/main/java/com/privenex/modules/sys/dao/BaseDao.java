package com.privenex.modules.sys.dao;

import java.util.List;
import java.util.Map;

/**
 * This is the shared CRUD contract for the mappers. The int results of update and delete are the
 * number of affected rows, so 0 means nothing matched.
 */
public interface BaseDao<T> {
     /**
      * 保存对象
      * @param t
      */
     void save(T t);

     /**
      * 保存
      * @param params
      */
     void save(Map<String,Object> params);

     /**
      * 批量保存
      * @param list
      */
     void saveBatch(List<T> list);

     /**
      * 根据对象更新
      * @param t
      */
     int update(T t);

     /**
      * 根据参数更新
      * @param params
      */
     int update(Map<String, Object> params);

     /**
      * 根据ID删除
      * @param id
      */
     int delete(Object id);

     /**
      * 根据参数删除
      * @param map
      */
     int delete(Map<String, Object> map);

     /**
      * This deletes every id in the array and returns the total number of rows removed.
      */
     int deleteBatch(Object[] array);

     /**
      * 根据ID查询对象
      * @param id
      */
     T queryObject(Object id);

     /**
      * 根据参数查询列表
      * @param map
      */
     List<T> queryList(Map<String, Object> map);

     /**
      * 根据参数查询总数
      * @param map
      */
     int queryTotal(Map<String, Object> map);

     /**
      * 查询总数
      */
     int queryTotal();
}
