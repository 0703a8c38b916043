/*
 * Realm-persisted record of one user's reading or listening of a content item, held in plain
 * fields whose getters and setters Lombok generates at compile time.
 */
package anim.dqh.tvw.database.table;

import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

/**
 * Tên class: ReadingContentOfflineRealm
 **/

@Getter
@Setter

public class ReadingContentOfflineRealm extends RealmObject {
   
    private int id;
    private String userId;
    private String content_id;
    private String content_type;
    private String content_name;
    private String read_time;
    private String listen_time;
    private String date_read;
    private String current_chapter_id;
    private int typeContentLog;
    private String hashCode;

   
}
