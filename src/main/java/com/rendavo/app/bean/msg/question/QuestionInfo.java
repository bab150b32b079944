/*
 * Pairs one question message with its answer message, both held as ChatMsgInfo; each stays null
 * until its setter stores the given reference.
 */
package com.rendavo.app.bean.msg.question;

import com.rendavo.app.bean.msg.chat.ChatMsgInfo;

public class QuestionInfo {

    private ChatMsgInfo question;
    private ChatMsgInfo answer;

    public ChatMsgInfo getQuestion() {
        return question;
    }

    public void setQuestion(ChatMsgInfo question) {
        this.question = question;
    }

    public ChatMsgInfo getAnswer() {
        return answer;
    }

    public void setAnswer(ChatMsgInfo answer) {
        this.answer = answer;
    }
}
