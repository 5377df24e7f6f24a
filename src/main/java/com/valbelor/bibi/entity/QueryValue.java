package com.valbelor.bibi.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;

/**
 * 表示查询实体类接口
 *
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY)
// type的名字就是子类名字
@JsonSubTypes(value = {@JsonSubTypes.Type(Album.class), @JsonSubTypes.Type(Article.class)})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface QueryValue {

}
