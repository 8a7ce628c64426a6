// Stand-in for XUpdate's prompt options (com.xuexiang.xupdate.entity.PromptEntity): the custom prompter draws its
// own dialog, so no option is carried.
package com.xuexiang.xupdate.entity;

public class PromptEntity {
}
