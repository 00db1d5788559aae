/*
 * Converts chat messages between the in-memory QuestionChatMsgEntity and the stored
 * QuestionChatEntity row. Messages are saved one at a time and read back in pages of six per chat
 * type. Within a page they come out oldest first. The message's create time is stored in the row's
 * UpdateTime column, and getEntities reads it back from there.
 */
package com.melromex.kid.database.control;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.dao.QuestionChatEntityDao;
import com.melromex.kid.database.entity.QuestionChatEntity;
import com.melromex.kid.entity.QuestionChatMsgEntity;
import com.melromex.kid.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class QuestionCharEntityCtr {

    public static void deleteAll(){
        try{
            AbstractDao dao =  MyApplication.getDaoSession().getQuestionChatEntityDao();
            dao.deleteAll();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static List<QuestionChatMsgEntity> getEntities(int chatType,int page,long updateTime){
        List<QuestionChatMsgEntity> resultList = new ArrayList<>();
        // Pages are numbered from 1. Page 1 gives offset 0, and page 3 gives offset 12. page must
        // be at least 1 for the offset to be non-negative.
        int limit = 6;
        int offset = (page-1)*limit;
        try{
            AbstractDao dao =  MyApplication.getDaoSession().getQuestionChatEntityDao();
            LogUtils.e("XXXXXXXXXXXX","dao:"+dao.queryBuilder().count());
            LogUtils.e("XXXXXXXXXXXX","offset:"+offset);
            // Only rows of the given chatType stamped at or before updateTime are kept. They are
            // sorted newest first, the earlier pages are skipped, and at most six rows are taken.
            List<QuestionChatEntity> list = dao.queryBuilder().where(QuestionChatEntityDao.Properties.UpdateTime.le(updateTime),
                    QuestionChatEntityDao.Properties.ChatType.eq(chatType)).orderDesc(QuestionChatEntityDao.Properties.UpdateTime).limit(limit).offset(offset).list();
            LogUtils.e("XXXXXXXXXXXX","list:"+list.size());
            // The loop walks the page backwards, turning newest-first into oldest-first. Rows
            // stamped 50, 40 and 30 come out as 30, 40, 50.
            for(int i=list.size()-1;i>=0;i--){
                QuestionChatEntity entity = list.get(i);
                QuestionChatMsgEntity msgEntity = new QuestionChatMsgEntity();
                msgEntity.setFilePath(entity.getFilePath());
                msgEntity.setMsg(entity.getMsg());
                msgEntity.appendLeftMsg(entity.getLeftMsg());
                // chatType is not copied onto the returned message. Only the file path, message
                // text, left message, type and time are.
                msgEntity.setType(entity.getType());
                msgEntity.setCreateTime(entity.getUpdateTime());
                resultList.add(msgEntity);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // If an exception occurs partway through, the caller gets the messages converted so far,
        // which may be none.
        return resultList;
    }



    public static void insertOrReplace(QuestionChatMsgEntity msgEntity){
        try{
            QuestionChatEntity entity= new QuestionChatEntity();
            entity.setFilePath(msgEntity.getFilePath());
            entity.setMsg(msgEntity.getMsg());
            entity.setLeftMsg(msgEntity.getLeftMsg());
            entity.setType(msgEntity.getType());
            entity.setChatType(msgEntity.getChatType());
            // The create time goes into UpdateTime, which is the column getEntities filters and
            // sorts on.
            entity.setUpdateTime(msgEntity.getCreateTime());
            long rowId = MyApplication.getDaoSession().getQuestionChatEntityDao().insertOrReplace(entity);
            LogUtils.d("DDDDDDDDDDDD", "insertOrReplace:" + rowId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
