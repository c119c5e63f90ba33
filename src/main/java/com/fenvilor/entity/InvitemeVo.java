package com.fenvilor.entity;

/**
 * A question the user is invited to answer: the same ask_id and ask_title as an answer row, so the
 * invitations tab shows them with the answers' adapter.
 */
public class InvitemeVo extends AnswerListVo {
}
