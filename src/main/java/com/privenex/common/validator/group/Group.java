package com.privenex.common.validator.group;

import javax.validation.GroupSequence;

/**
 * 校验分组
 */
@GroupSequence({AddGroup.class, UpdateGroup.class})
public interface Group {

}
