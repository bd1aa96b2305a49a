/*
 * Runs one frame of player logic against the shared MyView state. It first handles the respawn
 * rise, or else movement with clamping, then a series of collision passes: player bullets against
 * enemies, enemies against the player, enemy bullets against the player and the three liao boxes,
 * pickups against the player, and player bullets and the player against BOSS1. It ends with the
 * health and life check. Most overlap tests go through Util.isRectIntersectRect with sprites
 * anchored at bottom-centre, so a box starts at x minus half the frame width and y minus the frame
 * height. Lists shrink while they are walked, so each removal is followed by stepping the index
 * back.
 */
package Ralrino.ProjectA15.YD_LDZJ;

import com.android.engine.tools.Util;

public class Judge 
{
	/**
	 * These are read once, when the Judge is built, so it must be created after
	 * _Project.instance.canvas has its view and game; if those objects are replaced later, this
	 * class does not see it.
	 */
	public MyView view=_Project.instance.canvas.view;
	public Game game=_Project.instance.canvas.game;
	public Npc_tools npc_tools=new Npc_tools();
	//全局obj
	public _Project in = _Project.instance;
	//玩家检测
	public void player_judge(){		
		
		// While respawning, the player rises 10 units per call instead of moving or colliding;
		// from the respawn height of 900 it takes 30 calls to reach 600. Because the flag is
		// cleared here, the block below runs in that same call.
		if(view.is_chongsheng)
		{
			view.player_y-=10;
			if(view.player_y<=600)
			{
				view.player_dead=false;
				view.is_chongsheng=false;
				view.chongshengY =600-view.dy;
			}
			
		}
		if(!view.is_chongsheng)
		{
			
			//进行方向判断
			if(view.isleft)
			{
				view.player_x-=-in.directionX*4;
				view.player.setAction(1);
			}

			if(view.isright)
			{
				view.player_x+=in.directionX*4;
				view.player.setAction(2);
			}

			// Vertical steps use directionY*5 and horizontal steps use directionX*4; several
			// direction flags can be set at once, and their steps add up.
			if(view.isqian)
			{
				view.player_y-=in.directionY*5;
				view.player.setAction(0);
			}

			if(view.ishou)
			{
				view.player_y+=-in.directionY*5;
				view.player.setAction(0);
			}
			//边界控制
			if(view.player_y >= MyCanvas.HEIGHT_GAME){
				view.player_y = MyCanvas.HEIGHT_GAME;
			}
			// player_y is the sprite's bottom edge, so it is kept between one frame height and
			// HEIGHT_GAME, which holds the whole frame inside the 800-high game area.
			if(view.player_y <=view.player.getFrameHeight()){
				view.player_y =view.player.getFrameHeight();
			}
			// player_x is the sprite's centre, so it is kept half a frame width away from each
			// side of the 480-wide area.
			if(view.player_x >=MyCanvas.WIDTH_GAME - view.player.getFrameWidth() / 2){
				view.player_x =MyCanvas.WIDTH_GAME - view.player.getFrameWidth() / 2;
			}
			if(view.player_x <=view.player.getFrameWidth() / 2){
				view.player_x =view.player.getFrameWidth() / 2;
			}
			int i;
			//自机子弹与地机碰撞
			for(i=0;i<view.npc_array.size();i++)
			{
				// Each bullet with ySprite above 0 that overlaps enemy i is removed and costs it 1
				// xueliang, plus 1 for bullet type 88 or 89, plus 1 when select > 1, plus 1 when
				// guankashu > 2. For example, a type 88 bullet with select 2 on guankashu 3 takes
				// 4.
				for(int j=0;j<view.player_Bullets_array.size();j++)
				{
					if(view.player_Bullets_array.get(j).Player_Bullet.ySprite>0)
					{
						if(Util.isRectIntersectRect(view.player_Bullets_array.get(j).Player_Bullet.xSprite-view.player_Bullets_array.get(j).Player_Bullet.getFrameWidth()/2,
								view.player_Bullets_array.get(j).Player_Bullet.ySprite-view.player_Bullets_array.get(j).Player_Bullet.getFrameHeight(),
								view.player_Bullets_array.get(j).Player_Bullet.getFrameWidth(),
								view.player_Bullets_array.get(j).Player_Bullet.getFrameHeight(),
								view.npc_array.get(i).spriNpc.xSprite -view.npc_array.get(i).spriNpc.getFrameWidth()/2,
								view.npc_array.get(i).spriNpc.ySprite -view.npc_array.get(i).spriNpc.getFrameHeight(),
								view.npc_array.get(i).spriNpc.getFrameWidth(),
								view.npc_array.get(i).spriNpc.getFrameHeight()))
									{	
										view.blastarray.add(new Blast(view.spdtx_jizhong,
																view.player_Bullets_array.get(j).Player_Bullet.xSprite,
																view.player_Bullets_array.get(j).Player_Bullet.ySprite-view.player_Bullets_array.get(j).Player_Bullet.getFrameHeight(),
																1));
										
										//剑子		
										if(view.player_Bullets_array.get(j).type==88||view.player_Bullets_array.get(j).type==89){
											view.npc_array.get(i).xueliang--;
										}
										
										// After the removal, the next bullet shifts into slot j,
										// and stepping j back keeps it from being skipped.
										view.player_Bullets_array.remove(j);
										j--;
										view.npc_array.get(i).xueliang--;
										if(view.select>1){
											view.npc_array.get(i).xueliang--;
										}
										if(view.guankashu>2){
											view.npc_array.get(i).xueliang--;
										}
									}
					}

				}


				// Contact between enemy i and the player's 30x50 box only does damage when first1
				// is false and guankashu1 is above 1; in that case the player loses 20 on every
				// call the overlap lasts, and type 7 and 8 enemies lose 20.
				if(Util.isRectIntersectRect(view.npc_array.get(i).spriNpc.xSprite -view.npc_array.get(i).spriNpc.getFrameWidth()/2,
											view.npc_array.get(i).spriNpc.ySprite -view.npc_array.get(i).spriNpc.getFrameHeight(),
											view.npc_array.get(i).spriNpc.getFrameWidth(),
											view.npc_array.get(i).spriNpc.getFrameHeight(),
											view.player_x-30,
											view.player_y-50,30,50))
				{
					if(!view.first1&&view.guankashu1>1){
						view.zhujuexueliang-=20;
						 if(view.npc_array.get(i).type == 7||view.npc_array.get(i).type == 8)				
							 view.npc_array.get(i).xueliang-=20;
						 else
							view.npc_array.get(i).xueliang =-5;
					}

				}

				//怪物血量与死亡
				if(view.npc_array.get(i).xueliang <= 0){
					
					//Boss---霸王机
					if(view.npc_array.get(i).type ==7)
					{
						// A type 7 kill stores the current zidanjishuqi and switches boss_xiao_1
						// off and boss_xiao_2 on; a type 8 kill stores zidanjishuqi and clears
						// boss_xiao_2.
						view.boss_1_dead_num=view.zidanjishuqi;
						view.boss_xiao_1=false;
						view.boss_xiao_2=true;
					}
					//Boss---超级霸王机
					if(view.npc_array.get(i).type ==8)
					{
						view.boss_2_dead_num=view.zidanjishuqi;
						view.boss_xiao_2=false;
					}
					view.blastarray.add(new Blast(view.spdnpc_tx,
								view.npc_array.get(i).spriNpc.xSprite,
								view.npc_array.get(i).spriNpc.ySprite-view.npc_array.get(i).spriNpc.getFrameHeight()/2,
								1));
					//获得奖励数
					int jiangListar = (int)(40*Math.random());
					switch(jiangListar){
					case 0:
						view.JLarray.add(new Jiangli(view.spdadd_bs,
								view.npc_array.get(i).spriNpc.xSprite,
								view.npc_array.get(i).spriNpc.ySprite-30,
								1,true,false));break;
					case 1:
						view.JLarray.add(new Jiangli(view.spdadd_shield,
								view.npc_array.get(i).spriNpc.xSprite+10,
								view.npc_array.get(i).spriNpc.ySprite-40,
								2,true,false));break;
					case 2:										
							view.JLarray.add(new Jiangli(view.spdadd_xue,
									view.npc_array.get(i).spriNpc.xSprite-10,
									view.npc_array.get(i).spriNpc.ySprite-50,
									3,true,false));break;
					case 3:
						view.JLarray.add(new Jiangli(view.spdadd_zidan,
								view.npc_array.get(i).spriNpc.xSprite+10,
								view.npc_array.get(i).spriNpc.ySprite-20,
								4,true,false));break;
					case 4:
						if(view.is_hongBullet){
							view.JLarray.add(new Jiangli(view.spdadd_zidan_lan,
								view.npc_array.get(i).spriNpc.xSprite,
								view.npc_array.get(i).spriNpc.ySprite-60,
								6,true,false));}break;
					}
					if(view.yilao_yongyi){						
						 view.JLarray.add(new Jiangli(view.spdjinbi,
									view.npc_array.get(i).spriNpc.xSprite,
									view.npc_array.get(i).spriNpc.ySprite-35,
									5,true,false));
					}else if(jiangListar ==5||jiangListar ==6||jiangListar ==7||jiangListar ==9||jiangListar ==8){														
							 view.JLarray.add(new Jiangli(view.spdjinbi,
										view.npc_array.get(i).spriNpc.xSprite,
										view.npc_array.get(i).spriNpc.ySprite-35,
										5,true,false));
					}
					
					view.diji_dead++;	
					view.npc_dead_now++;	
					if(view.npc_array.get(i).type==2)
					{
						view.is_bai_dead=true;
					}
					// Stepping i back after the removal makes the enemy that moves into slot i
					// still get checked in this pass.
					view.npc_array.remove(i);
					i--;

				}
				
			}
			
			//怪物子弹与自机碰撞
			for(i=0;i<view.npc_bullet_array.size();i++)
			{
				// Enemy bullets use a box offset 9 left and 19 up from the bullet position, tested
				// against a 30x30 box above the player's feet. With the shield active, a hit
				// drains jiguangdunNum by 1, or by 2 past guankashu 4, and the shield switches off
				// at 0. Otherwise the player loses health by the same 1 or 2 and a hit blast is
				// shown.
				if(Util.isRectIntersectRect(view.npc_bullet_array.get(i).spriteNpc_Bullet.xSprite-9,
											view.npc_bullet_array.get(i).spriteNpc_Bullet.ySprite-19,
											view.npc_bullet_array.get(i).spriteNpc_Bullet.getFrameWidth(),
											view.npc_bullet_array.get(i).spriteNpc_Bullet.getFrameHeight(),
											view.player_x-15,
											view.player_y-30,30,30)){
					if(view.is_jiguangdun)
					{
						view.jiguangdunNum-- ;
						if(view.guankashu >4)view.jiguangdunNum-- ;
						if(view.jiguangdunNum<=0)
						{
							view.is_jiguangdun=false;
						}
					}
					else
					if(!view.is_jiguangdun)
					{
						view.zhujuexueliang-- ;
						if(view.guankashu >4)view.zhujuexueliang-- ;
						view.blastarray.add(new Blast(view.spdtx_jizhong,
													view.player_x,
													view.player_y-60,
													1));
					}
					
					//是否震动
					if(_Project.instance.canvas.view.zhendongkaiguan)
					{
					 _Project.instance.Vibrate(_Project.instance, 100);
					}
					view.npc_bullet_array.remove(i);				
					i--;
				}
			}
			// This second pass removes enemy bullets that touch any of the three 26x35 boxes at
			// liaoX1/liaoY1 through liaoX3/liaoY3. The else-if chain removes a bullet at most
			// once, because after a removal the index already points at the next bullet.
			for(i=0;i<view.npc_bullet_array.size();i++)
			{
				if(Util.isRectIntersectRect(view.npc_bullet_array.get(i).spriteNpc_Bullet.xSprite-9,
											view.npc_bullet_array.get(i).spriteNpc_Bullet.ySprite-19,
											view.npc_bullet_array.get(i).spriteNpc_Bullet.getFrameWidth(),
											view.npc_bullet_array.get(i).spriteNpc_Bullet.getFrameHeight(),
											view.liaoX1-13,
											view.liaoY1-35,26,35)){
					view.npc_bullet_array.remove(i);				
					i--;
				}
				else if(Util.isRectIntersectRect(view.npc_bullet_array.get(i).spriteNpc_Bullet.xSprite-9,
											view.npc_bullet_array.get(i).spriteNpc_Bullet.ySprite-19,
											view.npc_bullet_array.get(i).spriteNpc_Bullet.getFrameWidth(),
											view.npc_bullet_array.get(i).spriteNpc_Bullet.getFrameHeight(),
											view.liaoX2-13,
											view.liaoY2-35,26,35)){
					view.npc_bullet_array.remove(i);				
					i--;
				}
				else if(Util.isRectIntersectRect(view.npc_bullet_array.get(i).spriteNpc_Bullet.xSprite-9,
											view.npc_bullet_array.get(i).spriteNpc_Bullet.ySprite-19,
											view.npc_bullet_array.get(i).spriteNpc_Bullet.getFrameWidth(),
											view.npc_bullet_array.get(i).spriteNpc_Bullet.getFrameHeight(),
											view.liaoX3-13,
											view.liaoY3-35,26,35)){
					view.npc_bullet_array.remove(i);				
					i--;
				}
			}


			//奖励与自机碰撞
			for(i=0;i<view.JLarray.size();i++)
			{
				// Pickups are collected with an 80x90 box above the player, which is much larger
				// than the 30x30 box used for bullet hits.
				if(Util.isRectIntersectRect(view.JLarray.get(i).Jiangli.xSprite - view.JLarray.get(i).Jiangli.getFrameWidth()/2,
											view.JLarray.get(i).Jiangli.ySprite-view.JLarray.get(i).Jiangli.getFrameHeight(),
											view.JLarray.get(i).Jiangli.getFrameWidth(),
											view.JLarray.get(i).Jiangli.getFrameHeight(),
											view.player_x-40,view.player_y-90,80,90))
				{
					view.blastarray.add(new Blast(view.spdtx_dj,
												view.JLarray.get(i).Jiangli.xSprite,
												view.JLarray.get(i).Jiangli.ySprite-view.JLarray.get(i).Jiangli.getFrameHeight()/2,
												1));
					//判断类型
					if(view.JLarray.get(i).type == 1){
						view.huatu=1;
						view.quanpingshaNum++;
						view.huaJL =true;
					}
					if(view.JLarray.get(i).type ==2){
						view.huatu=2;
						view.is_jiguangdun=true;
						// The shield's hit count comes from the jiguangdun level: 1 gives 20, 2
						// gives 30, 3 gives 40 and 4 gives 50. Any other level leaves the previous
						// count in place.
						switch(view.jiguangdun){
						case 1: view.jiguangdunNum=20;
						break;
						case 2: view.jiguangdunNum=30;
						break;
						case 3: view.jiguangdunNum=40;
						break;
						case 4: view.jiguangdunNum=50;
						break;
						}
						view.huaJL =true;
					}

					if(view.JLarray.get(i).type ==3){
						view.huatu=3;
						view.zhujuexueliang+=25;
						// The health cap is 25 times (jishenhujia + 1). For example, at level 1 a
						// player with 40 health goes to 65 and is cut back to 50. Levels outside 1
						// to 4 apply no cap.
						switch(view.jishenhujia){
						case 1:
							if(view.zhujuexueliang>50)view.zhujuexueliang=50;
							break;
						case 2:
							if(view.zhujuexueliang>75)view.zhujuexueliang=75;
							break;
						case 3:
							if(view.zhujuexueliang>100)view.zhujuexueliang=100;
							break;
						case 4:
							if(view.zhujuexueliang>125)view.zhujuexueliang=125;
						break;
						}
						view.huaJL =true;
					}

					if(view.JLarray.get(i).type ==4){
						// bulletdengji rises by one per type 4 pickup up to 4; type 4 selects
						// is_hongBullet and type 6 selects is_lanBullet, and each clears the
						// other.
						view.bulletdengji++;
						if(view.bulletdengji >=4)
							view.bulletdengji =4;
						view.huatu =4;
						view.is_hongBullet=true;
						view.is_lanBullet =false;
						view.huaJL =true;
					}
					if(view.JLarray.get(i).type ==6){
						view.huatu =4;
						view.is_hongBullet=false;
						view.is_lanBullet =true;
						view.huaJL =true;
					}

					if(view.JLarray.get(i).type ==5){
						// Gold adds xn to both the total and the current-run counter, and adds it
						// again when shiban_gongbei is set.
						view.gold+=view.xn;					
						view.gold_now+=view.xn;
						if(view.shiban_gongbei){
							view.gold+=view.xn;					
							view.gold_now+=view.xn;
						}
					}
					view.JLarray.remove(i);
					i--;
				}

			}



			// Boss hits are only tested when BOSS1.ySprite is exactly 350, once for each collision
			// frame index i. Damage is 1, plus 1 at guankashu 1 with select 1, plus 1 when
			// select > 1.
			for(i=0;i<view.BOSS1.getFrameCollidesNumber();i++)
			{	
				for(int j=0;j<view.player_Bullets_array.size();j++)
				{	
					if(view.BOSS1.ySprite==350){
					// The collision frame index i is passed in, so each bullet is matched against
					// the boss's collision frames in turn and is consumed by the first one it
					// touches.
					if(view.BOSS1.isFrameCollidesWith(view.player_Bullets_array.get(j).Player_Bullet.xSprite-view.player_Bullets_array.get(j).Player_Bullet.getFrameWidth()/2,
					view.player_Bullets_array.get(j).Player_Bullet.ySprite-view.player_Bullets_array.get(j).Player_Bullet.getFrameHeight(),
					view.player_Bullets_array.get(j).Player_Bullet.getFrameWidth(),
					view.player_Bullets_array.get(j).Player_Bullet.getFrameHeight(),
					i,true))
					{
						view.Bossxueliang-- ;
						if(view.guankashu ==1&&view.select ==1)
							view.Bossxueliang-- ;

						view.blastarray.add(new Blast(view.spdtx_jizhong,
												view.player_Bullets_array.get(j).Player_Bullet.xSprite,
												view.player_Bullets_array.get(j).Player_Bullet.ySprite-view.player_Bullets_array.get(j).Player_Bullet.getFrameHeight(),
												1));
						if(view.select>1){
							view.Bossxueliang--;
						}
						
						view.player_Bullets_array.remove(j);
						j--;
					
					}}}}

			//玩家与BoSS碰撞
			if(Util.isRectIntersectRect(view.BOSS1.xSprite-view.BOSS1.getFrameWidth()/3,
					view.BOSS1.ySprite-view.BOSS1.getFrameHeight(),
					view.BOSS1.getFrameWidth()/3*2,
					view.BOSS1.getFrameHeight(),
					view.player_x-25,
					view.player_y-80,50,80))
			{
					// The boss box covers only the middle two thirds of the frame width. Overlap
					// with the player's 50x80 box costs each side 20 on every call it lasts.
					view.zhujuexueliang-=20;
					view.Bossxueliang-=20;
			}

					
		}

		//自机死亡
		if(view.zhujuexueliang <= 0&&!view.is_dead)
		{
			// Each drop to zero health costs one zhujuelife. While the count is still 0 or more,
			// health is restored from zhujuexueliang1 and the player starts again at y 900, below
			// the game area, to rise back in. Once the count goes negative, is_dead is set and
			// lives are pinned to 0, so this block stops running. For example, with 1 life the
			// first death leaves 0 and respawns, and the second sets is_dead.
			view.blastarray.add(new Blast(view.spdplayer_die,
										view.player_x,
										view.player_y,
										1));
			
			if(view.shengyinkaiguan)
			Game.mo.voiceStartSound(4);
			
			//震动
			if(_Project.instance.canvas.view.zhendongkaiguan)
			{
			 _Project.instance.Vibrate(_Project.instance, 300);
			}
			
			view.zhujuelife--;
			if(view.zhujuelife>=0)
			{
				view.player_dead=true;
				view.is_chongsheng=true;
				view.player_y=900;
				view.zhujuexueliang = view.zhujuexueliang1;
				
			}
			
			if(view.zhujuelife<0)
			{
				view.is_dead = true;
				view.zhujuelife =0;
			}
		}

	}

}
